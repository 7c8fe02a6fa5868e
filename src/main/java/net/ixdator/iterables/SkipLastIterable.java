/*
 * Yields an iterable's elements without its last by keeping one element in hand and returning it
 * only while another follows; e.g. a, b, c gives a and b.
 */
package net.ixdator.iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SkipLastIterable<T> implements Iterable<T> {
	private final Iterator<T> iterator;
	private T cachedItem = null;

	SkipLastIterable(Iterable<T> iterable) {
		// The source iterator and the cached item are created once here and shared by every
		// iterator this class returns.
		this.iterator = iterable.iterator();
		if (this.iterator.hasNext()) {
			this.cachedItem = this.iterator.next();
		}
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public T next() {
				if(!hasNext()) {
					throw new NoSuchElementException();
				}
				
				T item = cachedItem;
				
				if(iterator.hasNext()) {
					cachedItem = iterator.next();
				} else {
					cachedItem = null;
				}
				
				return item;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}
}
