/*
 * Yields at most the source's first element, read once at construction, so later changes to the
 * source go unseen.
 */
package net.ixdator.iterables;

import java.util.Iterator;

class JustTheFirstOneIterable<T> implements Iterable<T> {
	/**
	 * A flag kept apart from theFirstOne, so a null first element still counts as present and is
	 * yielded.
	 */
	private final boolean empty;
	private final T theFirstOne;
	
	JustTheFirstOneIterable(Iterable<T> items) {
		Iterator<T> i = items.iterator();
		if (i.hasNext()) {
			empty = false;
			theFirstOne = i.next();
		} else {
			empty = true;
			theFirstOne = null;
		}
	}
	
	@Override
	public Iterator<T> iterator() {
		if (empty) {
			return Iterables.emptyIterator();
		} else {
			return Iterables.singleton(theFirstOne).iterator();
		}
	}

}
