/*
 * Checks the structural base classes through small subclasses: a level-limited binary tree, a tree
 * with its own child function, a tower of bundles built from numbered fibres, anonymous filtering
 * subclasses, and the set behaviour of IteratorCachingSet. Expected lists are written out in full,
 * so the traversal order itself is under test.
 */
package net.ixdator.iterables;

import static java.util.Arrays.asList;
import static net.ixdator.iterables.Iterables.cache;
import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.ixdator.iterables.interfaces.Transformer;

import org.junit.Test;

/**
 * The trees, the tower, the filtering base classes and IteratorCachingSet.
 */
public class StructuresTest {

	/** The binary tree under n: children 2n and 2n+1. */
	static class BinaryTree extends TreeIterable<Integer> {
		BinaryTree(int maximumLevels) {
			// Passes the root 1 together with the level limit.
			super(1, maximumLevels);
		}

		public Iterable<Integer> buildBranches(Integer n) {
			return asList(2 * n, 2 * n + 1);
		}
	}

	@Test
	public void treeIterableWalksDepthFirstToTheLevelLimit() {
		// With two levels below the root, pre-order visits 1, then 2 with 4 and 5, then 3 with 6
		// and 7.
		assertEquals(asList(1, 2, 4, 5, 3, 6, 7), cache(new BinaryTree(2)));
		assertEquals(asList(1), cache(new BinaryTree(0)));
		// Level 0 gives only the root, while a negative limit gives nothing, not even the root.
		assertTrue(Iterables.isEmpty(new BinaryTree(-1)));
	}

	@Test
	public void depthFirstTreeIterableIsPreOrder() {
		Iterable<Integer> tree = new DepthFirstTreeIterable<Integer>(1, new Transformer<Integer, Iterable<Integer>>() {
			public Iterable<Integer> evaluate(Integer n) {
				// Nodes from 4 up have no children, so the walk stops at depth 2 and matches
				// BinaryTree(2).
				return n < 4 ? asList(2 * n, 2 * n + 1) : Collections.<Integer> emptyList();
			}
		});
		assertEquals(asList(1, 2, 4, 5, 3, 6, 7), cache(tree));
	}

	/** Level 0 is the given list; above it, n has the fibre 10n, 10n+1, except the listed empty ones. */
	static class Tower extends TowerOfIterableBundles<Integer> {
		final Set<Integer> empty;
		final Iterable<Integer> base;

		Tower(int levels, Iterable<Integer> base, Integer... empty) {
			// The second argument is the starting point. With zero levels it is the whole result,
			// as the [0] case below shows.
			super(levels, 0);
			this.base = base;
			this.empty = new HashSet<Integer>(asList(empty));
		}

		public Iterable<Integer> buildFibreIterableAtLevel(int level, Integer basepoint) {
			if (level == 0) {
				return base;
			}
			return empty.contains(basepoint) ? Collections.<Integer> emptyList() : asList(10 * basepoint, 10 * basepoint + 1);
		}
	}

	@Test
	public void towerYieldsTheTopLevelSkippingEmptyFibres() {
		// Level 1 is the base 1, 2, 3, and level 2 expands each of them. Only 2's fibre is empty,
		// which leaves 10, 11, 30, 31.
		assertEquals(asList(10, 11, 30, 31), cache(new Tower(2, asList(1, 2, 3), 2)));
		// With three levels, 1 and 2 expand to 10, 11, 20, 21, and each of those expands again to
		// three-digit values.
		assertEquals(asList(100, 101, 110, 111, 200, 201, 210, 211), cache(new Tower(3, asList(1, 2))));
		assertEquals(asList(20, 21), cache(new Tower(2, asList(1, 2), 1)));
		// An empty fibre low down also removes everything above it: with 1 empty, only the
		// descendants of 2 remain.
		assertEquals(asList(200, 201, 210, 211), cache(new Tower(3, asList(1, 2), 1)));
		assertEquals(asList(0), cache(new Tower(0, asList(1))));
		assertTrue(Iterables.isEmpty(new Tower(2, Collections.<Integer> emptyList())));
	}

	@Test
	public void filteredIterableAndIteratorSubclassesAreTheFilter() {
		Iterable<Integer> even = new FilteredIterable<Integer>(asList(1, 2, 3, 4)) {
			public Boolean evaluate(Integer i) {
				return i % 2 == 0;
			}
		};
		assertEquals(asList(2, 4), cache(even));
		Iterator<Integer> odd = new FilteredIterator<Integer>(asList(1, 2, 3).iterator()) {
			public boolean allow(Integer i) {
				return i % 2 == 1;
			}
		};
		// Repeated hasNext must not skip an element, so 1 is still yielded first.
		assertTrue(odd.hasNext());
		assertTrue(odd.hasNext());
		assertEquals(asList(1, 3), cache(odd));
	}

	@Test
	public void iteratorCachingSetHoldsDistinctElementsInOrder() {
		// The source repeats 3. The set keeps it once, in its first-seen position.
		Set<Integer> set = new IteratorCachingSet<Integer>(asList(3, 1, 3, 2).iterator());
		assertFalse(set.isEmpty());
		assertTrue(set.contains(1));
		assertTrue(set.containsAll(asList(2, 3)));
		assertFalse(set.contains(9));
		assertEquals(3, set.size());
		assertEquals(asList(3, 1, 2), cache(set));
		assertTrue(new IteratorCachingSet<Integer>(Collections.<Integer> emptyList().iterator()).isEmpty());
		// A null element is an element, not the end of the source.
		Set<Integer> withNull = new IteratorCachingSet<Integer>(asList(null, 1, null).iterator());
		assertTrue(withNull.contains(1));
		assertEquals(2, withNull.size());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void iteratorCachingSetRefusesAdd() {
		// The set is read-only, so add throws.
		new IteratorCachingSet<Integer>(asList(1).iterator()).add(2);
	}
}
