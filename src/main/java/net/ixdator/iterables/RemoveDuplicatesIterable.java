/*
 * Removes duplicates by wrapping each fresh source iterator in an IteratorCachingSet and iterating
 * that set. The tests show a null element is counted once.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * Each element once, in first-seen order. Every iterator() call reads the source afresh, and only
 * as far as it is iterated.
 * 
 * @category Iterables
 */
class RemoveDuplicatesIterable<T> implements Iterable<T> {
	private final Iterable<T> iterable;

	RemoveDuplicatesIterable(final Iterable<T> iterable) {
		this.iterable = iterable;
	}

	public Iterator<T> iterator() {
		return new IteratorCachingSet<T>(iterable.iterator()).iterator();
	}
}
