package net.ixdator.iterables;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A List filled on demand from one iterator. Every element read is kept in cache, and the source
 * is consumed at most once. currentPosition is the index of the last cached element, or -1 before
 * any read.
 */
class IteratorCachingList<T> extends AbstractList<T> implements List<T> {
	private final Iterator<T> iterator;
	private final ArrayList<T> cache = new ArrayList<T>();
	private int currentPosition = -1;
	private boolean complete = false;

	public IteratorCachingList(Iterator<T> iterator) {
		this.iterator = iterator;
	}

	@Override
	public T get(int i) {
		// Once complete, the cache holds everything, and an out-of-range index fails in cache.get.
		if (!complete && i > currentPosition) {
			read(i);
		}
		return cache.get(i);
	}

	@Override
	public int size() {
		// Reads the whole iterator; for an infinite one this never returns normally
		if (!complete) {
			read(Integer.MAX_VALUE);
		}
		return cache.size();
	}

	private void read(int i) {
		// Reads until index i is cached or the source runs out, whichever comes first.
		while (iterator.hasNext() && currentPosition < i) {
			cache.ensureCapacity(2 * (currentPosition + 1));
			cache.add(iterator.next());
			++currentPosition;
		}
		// Once the source is exhausted, complete skips all further reads.
		if (!iterator.hasNext()) {
			complete = true;
			cache.trimToSize();
		}
	}

	@Override
	public Iterator<T> iterator() {

		return new Iterator<T>() {
			// Each iterator keeps its own position but shares the cache. Several iterators can
			// therefore each see every element without re-reading the source.
			int position = -1;

			public boolean hasNext() {
				// At the end of what is cached, read exactly one more element.
				if (position >= currentPosition) {
					read(position + 1);
				}
				return position < currentPosition;
			}

			public T next() {
				// hasNext reads the element, for a caller that did not ask first.
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				return cache.get(++position);
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}

		};

	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// Read far enough, then copy: a view on the cache would fail once the cache grows.
		read(toIndex);
		return new ArrayList<T>(cache.subList(fromIndex, toIndex));
	}
}
