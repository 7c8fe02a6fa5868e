/*
 * Walks a tree lazily in preorder. The root comes first, then each child's whole subtree through a
 * nested iterator of this class. Children come from branchBuilder on the first next().
 */
package net.ixdator.iterables;

import java.util.Iterator;

import net.ixdator.iterables.interfaces.Transformer;

public class DepthFirstTreeIterable<T> implements Iterable<T> {

	private final T root;
	private final Transformer<T, Iterable<T>> branchBuilder;

	public DepthFirstTreeIterable(T root, Transformer<T, Iterable<T>> branchBuilder) {
		this.root = root;
		this.branchBuilder = branchBuilder;
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {

			Iterator<T> branches;
			Iterator<T> currentBranch;

			public boolean hasNext() {
				return branches == null || (currentBranch != null && currentBranch.hasNext());
			}

			public T next() {
				if (branches == null) {
					branches = branchBuilder.evaluate(root).iterator();
					// start descending into the first branch, if there is one
					if (branches.hasNext()) {
						currentBranch = new DepthFirstTreeIterable<T>(
								branches.next(), branchBuilder).iterator();
					}
					return root;
				} else {
					T result = currentBranch.next();
					// Moves on to the next child once the current subtree is spent. A subtree
					// always yields at least its root, so hasNext() need only ask currentBranch.
					if (!currentBranch.hasNext() && branches.hasNext()) {
						currentBranch = new DepthFirstTreeIterable<T>(
								branches.next(), branchBuilder).iterator();
					}
					return result;
				}
			}

			public void remove() {
				throw new UnsupportedOperationException();
			}

		};
	}

}
