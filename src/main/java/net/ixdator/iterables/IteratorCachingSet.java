package net.ixdator.iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A set implemented using an iterator as input. It will cache
 * things from the iterator as needed to answer questions about the set.
 */
public class IteratorCachingSet<T> implements Set<T> {
	private final Iterator<T> iterator;

	/**
	 * Holds the distinct elements seen so far, in first-seen order. Iterators index into it, so it
	 * only ever grows.
	 */
	private final List<T> cache = new ArrayList<T>();
	private boolean finished;

	public IteratorCachingSet(Iterator<T> iterator) {
		this.iterator = iterator;
	}

	/**
	 * Pulls from the source until it yields an element not yet cached, and returns that element.
	 * Returns null once the source is exhausted, and finished tells that apart from a null
	 * element. Duplicates in the source are skipped here.
	 */
	private T cacheOneMore() {
		if (finished) {
			return null;
		}
		while (iterator.hasNext()) {
			T t = iterator.next();
			if (!cache.contains(t)) {
				cache.add(t);
				return t;
			}
		}
		// Latched so later calls never touch the exhausted iterator again.
		finished = true;
		return null;
	}

	@Override
	public boolean contains(Object o) {
		return containsAll(Collections.singleton(o));
	}

	@Override
	public boolean containsAll(Collection<?> os) {
		// Elements already cached count as found at once. The source is read only as far as needed
		// to find the rest, or to its end if any is absent.
		final Set<Object> required = new HashSet<Object>(os);
		required.removeAll(cache);

		while (!required.isEmpty()) {
			T next = cacheOneMore();
			if (!finished) {
				required.remove(next);
			} else {
				// we have hit the end of the iterator
				return false;
			}
		}
		return true;
	}

	// TODO equals

	// TODO hashCode
	
	@Override
	public boolean isEmpty() {
		// With nothing cached, any element the source still has would be new.
		if (cache.isEmpty()) {
			return !(iterator.hasNext());
		} else {
			return false;
		}
	}

	@Override
	public Iterator<T> iterator() {
		return new AbstractIterator<T>() {
			int nextIndex = 0;

			@Override
			public boolean hasNext() {
				// Caches just enough to make nextIndex valid, so iteration stays lazy and several
				// iterators can share one cache.
				while (cache.size() - 1 < nextIndex) {
					T t = cacheOneMore();
					if (t == null && finished) {
						return false;
					}
				}
				return true;
			}

			@Override
			protected T returnNext() {
				return cache.get(nextIndex++);
			}
		};
	}

	@Override
	public int size() {
		// have to cache the entire thing
		while (cacheOneMore() != null || !finished) {
			continue;
		}
		return cache.size();
	}

	@Override
	public Object[] toArray() {
		// have to cache the entire thing
		while (cacheOneMore() != null || !finished) {
			continue;
		}
		return cache.toArray();
	}

	@Override
	public <S> S[] toArray(S[] array) {
		// have to cache the entire thing
		while (cacheOneMore() != null || !finished) {
			continue;
		}
		return cache.toArray(array);
	}

	// we can't support any of the methods that modify the set,
	// because we can't force the iterator to behave correctly.

	@Override
	public boolean add(T e) {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public void clear() {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new java.lang.UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new java.lang.UnsupportedOperationException();
	}
}
