/*
 * Yields an iterable's elements without its first; each iterator call starts a fresh source
 * iterator and drops one element, if there is one.
 */
package net.ixdator.iterables;

import java.util.Iterator;

class SkipFirstIterable<T> implements Iterable<T> {
	private final Iterable<T> iterable;

	SkipFirstIterable(Iterable<T> iterable) {
		this.iterable = iterable;
	}

	@Override
	public Iterator<T> iterator() {
		Iterator<T> i = iterable.iterator();
		if (i.hasNext()) {
			i.next();
		}
		return i;
	}
}
