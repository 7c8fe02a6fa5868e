/*
 * Flattens a base iterator into the concatenation of per-element fibre iterators, advancing the
 * base only when the current fibre runs dry.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * Runs through the fibre of each base element in turn, skipping empty fibres. A fibre is built
 * only when the one before it is spent.
 * 
 * @category Iterators
 */
abstract class IteratorBundle<S, T> extends AbstractIterator<T> {

	private final Iterator<S> base;
	private Iterator<T> fibre = Iterables.emptyIterator();

	IteratorBundle(final Iterator<S> base) {
		this.base = base;
	}

	protected abstract Iterator<T> buildNewFibreIterator(S s);

	public boolean hasNext() {
		// This loops rather than checking once, so a run of empty fibres is skipped in a single
		// call. For example, the base 2, 0, 3 with an empty fibre for 0 moves straight on to 3.
		while (!fibre.hasNext()) {
			if (!base.hasNext()) {
				return false;
			}
			fibre = buildNewFibreIterator(base.next());
		}
		return true;
	}

	protected T returnNext() {
		return fibre.next();
	}
}
