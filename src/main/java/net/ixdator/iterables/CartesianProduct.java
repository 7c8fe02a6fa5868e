/*
 * Enumerates every combination that takes one element from each of a list of Iterables, with the
 * last position changing fastest like an odometer. Each iterator() call opens its own source
 * iterators and one working list, and hasNext() carries over by restarting spent sources. Equality
 * and hash come from the source list.
 */
package net.ixdator.iterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class CartesianProduct<T> implements Iterable<List<T>> {

	final List<? extends Iterable<T>> iterables;

	CartesianProduct(List<? extends Iterable<T>> iterables) {
		this.iterables = iterables;
	}

	public Iterator<List<T>> iterator() {
		final int size = iterables.size();
		final List<Iterator<T>> iterators = new ArrayList<Iterator<T>>(size);
		for (Iterable<T> iterable : iterables) {
			iterators.add(iterable.iterator());
		}
		return new Iterator<List<T>>() {

			boolean empty = false;

			List<T> current = new ArrayList<T>(size);
			{
				// Fills every slot but the last with its source's first element, and flags the
				// product empty if a source has none; next() fills the last slot.
				for (Iterator<T> iterator : Iterables.most(iterators)) {
					if (!iterator.hasNext()) {
						empty = true;
						break;
					} else {
						current.add(iterator.next());
					}
				}
				if (!iterators.get(size - 1).hasNext()) {
					empty = true;
				}
				// this will be replaced in next()
				current.add(null);
			}

			public boolean hasNext() {
				if (empty) {
					return false;
				}

				if (iterators.get(size - 1).hasNext()) {
					return true;
				}

				// advance the last iterator which has an extra iterate
				for (int i = size - 1; i > 0; --i) {
					// Carry step: source i is spent, so it restarts from its Iterable, and the
					// source to its left advances if it can. For [a,b] and [1,2], after [a,2] slot
					// 0 becomes b and the recursive call then allows [b,1].
					iterators.set(i, iterables.get(i).iterator());
					if (i < size - 1) {
						current.set(i, iterators.get(i).next());
					}
					if (iterators.get(i - 1).hasNext()) {
						current.set(i - 1, iterators.get(i - 1).next());
						return hasNext();
					}
				}
				// Every iterator is spent. The loop above has restarted them, so later calls must
				// not look at them again.
				empty = true;
				return false;

			}

			public List<T> next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				current.set(size - 1, iterators.get(size - 1).next());
				// Returns a copy, so later steps that overwrite current leave lists already handed
				// out unchanged.
				return new ArrayList<T>(current);
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}

		};

	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CartesianProduct) {
			return iterables.equals(((CartesianProduct<?>) o).iterables);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return iterables.hashCode();
	}
}
