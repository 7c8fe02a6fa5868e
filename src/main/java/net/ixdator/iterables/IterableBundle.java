/*
 * Flattens an Iterable of base elements into a single Iterable. It wraps each fresh base iterator
 * in an IteratorBundle whose fibres come from the subclass's buildNewFibreIterable.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * The elements of each base element's fibre in turn, empty fibres skipped. Each iterator() call
 * starts a fresh pass over the base.
 * 
 * @category Iterables
 */
abstract class IterableBundle<S, T> implements Iterable<T> {

	private final Iterable<S> base;

	IterableBundle(final Iterable<S> base) {
		this.base = base;
	}

	protected abstract Iterable<T> buildNewFibreIterable(S s);

	public Iterator<T> iterator() {
		return new IteratorBundle<S, T>(base.iterator()) {
			protected Iterator<T> buildNewFibreIterator(S s) {
				return buildNewFibreIterable(s).iterator();
			}
		};
	}
}
