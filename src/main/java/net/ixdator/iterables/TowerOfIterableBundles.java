package net.ixdator.iterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the top of a tower. Level 0 is built from basepoint, each higher level from an element
 * of the level below, and only elements of the top level are returned.
 */
public abstract class TowerOfIterableBundles<T> implements Iterable<T> {
	private final int levels;
	private final T basepoint;

	/**
	 * @param basepoint might be null (if levels==0)
	 */
	public TowerOfIterableBundles(final int levels, final T basepoint) {
		this.levels = levels;
		this.basepoint = basepoint;
	}

	/**
	 * @param basepoint might be null (if level==0)
	 */
	public abstract Iterable<T> buildFibreIterableAtLevel(int level, T basepoint);

	@Override
	public Iterator<T> iterator() {
		if(levels == 0) {
			// Special case for the maximal trivial tower.
			return (new SingletonIterable<T>(basepoint)).iterator();
		}
		
		// store the iterators
		final List<Iterator<T>> iterators = new ArrayList<Iterator<T>>(levels);
		T basepoint = this.basepoint;

		// initialize all the iterators along the first basepoint of each level.
		for (int i = 0; i < levels; i++) {
			// Each lower level is advanced once to give the basepoint for the next. The top level
			// stays unadvanced because its elements are the output.
			Iterator<T> nextIterator = buildFibreIterableAtLevel(i, basepoint).iterator();
			if (!nextIterator.hasNext()) {
				// An empty fibre leaves the levels above it empty too, and the odometer below
				// then moves on to the next basepoint.
				while (iterators.size() < levels) {
					iterators.add(nextIterator);
				}
				break;
			}
			if (i < levels - 1) {
				basepoint = nextIterator.next();
			} else {
				basepoint = null;
			}
			iterators.add(nextIterator);
		}

		// then run as an odometer
		return new Iterator<T>() {
			Iterator<T> finalIterator = iterators.get(levels - 1);

			@Override
			public boolean hasNext() {
				while (!finalIterator.hasNext()) {
					// When the top is spent, walk down to the highest level with elements left,
					// advance it and rebuild every fibre above it. With levels 2 and a level-0
					// fibre {x, y}, this yields all of fibre(x), then all of fibre(y). Reaching -1
					// means every level is spent; with levels 1 the inner loop never runs.
					int currentLevel = levels-2;
					while (currentLevel >= 0 && currentLevel < levels-1) {
						if (iterators.get(currentLevel).hasNext()) {
							iterators.set(currentLevel+1, buildFibreIterableAtLevel(currentLevel+1, iterators.get(currentLevel).next()).iterator());
							currentLevel++;
						} else {
							currentLevel--;
						}
					}
					if (currentLevel == levels-1) {
						// A rebuilt top fibre may be empty, and the outer loop then goes round
						// again.
						finalIterator = iterators.get(levels-1);
					} else if (currentLevel == -1) {
						return false;
					} else {
						// This shouldn't ever happen - there's a bug.
						assert(false);
						return false;
					}
				}
				return true;
			}

			@Override
			public T next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				return finalIterator.next();
			}

			@Override
			public void remove() {
				finalIterator.remove();
			}
		};
	}
}
