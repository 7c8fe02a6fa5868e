/*
 * Walks a tree depth-first in pre-order from the root, asking buildBranches for a node's children
 * once it is reached; a stack keeps one child iterator per level, and maximumLevels caps the depth
 * expanded.
 */
package net.ixdator.iterables;

import java.util.Iterator;
import java.util.Stack;

/**
 * Models a tree as an iterable set
 */
public abstract class TreeIterable<T> implements Iterable<T> {
	private final int maximumLevels;
	private final T root;

	public TreeIterable(final T root) {
		this.maximumLevels = Integer.MAX_VALUE;
		this.root = root;
	}

	public TreeIterable(final T root, int maximumLevels) {
		this.maximumLevels = maximumLevels;
		this.root = root;
	}

	/**
	 * @return the branches from this base
	 */
	public abstract Iterable<T> buildBranches(T base);

	@Override
	public Iterator<T> iterator() {
		if (maximumLevels < 0) {
			return Iterables.emptyIterator();
		}
		if (maximumLevels == 0) {
			return Iterables.singleton(root).iterator();
		}
		final Stack<Iterator<T>> iterators = new Stack<Iterator<T>>();
		return new Iterator<T>() {
			T next = root;
			{
				iterators.add(buildBranches(root).iterator());
			}

			@Override
			public boolean hasNext() {
				while (next == null) {
					while (!iterators.isEmpty() && !iterators.peek().hasNext()) {
						iterators.pop();
					}
					if (iterators.isEmpty()) {
						return false;
					}

					next = iterators.peek().next();
					// there's no point pushing an iterator onto the stack if we have already completed all levels
					if(iterators.size() < maximumLevels) {
						// With maximumLevels 1 the stack holds only the root's children iterator,
						// so children are returned but never expanded; nodes down to depth
						// maximumLevels are produced.
						iterators.push(buildBranches(next).iterator());
					}
				}
				return true;
			}

			@Override
			public T next() {
				// Hands over the node loaded by hasNext and clears it, so hasNext must run before
				// each next after the first.
				final T result = next;
				next = null;
				return result;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

		};
	}
}
