/*
 * Exercises the static helpers of Iterables on small lists, ranges and infinite nest sequences,
 * comparing cache(...) of each result with an expected list. Laziness is measured with Counting, a
 * pass-through transformer that counts its calls. Repeatability is checked by caching the same
 * Iterable twice. PLUS_ONE and EVEN are also shared with FunctionsTest.
 */
package net.ixdator.iterables;

import static java.util.Arrays.asList;
import static net.ixdator.iterables.Iterables.*;
import static net.ixdator.iterables.TestHelpers.show;
import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

import org.junit.Test;

public class IterablesTest {

	static final Transformer<Integer, Integer> PLUS_ONE = new Transformer<Integer, Integer>() {
		public Integer evaluate(Integer i) {
			return i + 1;
		}
	};

	static final Transformer<Integer, Integer> HALF = new Transformer<Integer, Integer>() {
		public Integer evaluate(Integer i) {
			return i / 2;
		}
	};

	static final Predicate<Integer> EVEN = new Predicate<Integer>() {
		public Boolean evaluate(Integer i) {
			return i % 2 == 0;
		}
	};

	/** Counts its calls, so a test can see how far a lazy source was read. */
	static class Counting implements Transformer<Integer, Integer> {
		int calls = 0;

		public Integer evaluate(Integer i) {
			++calls;
			return i;
		}
	}

	@Test
	public void forgetKeepsTheElements() {
		// forget only widens the element type from Integer to Number; the elements themselves are
		// unchanged.
		Iterable<Number> numbers = Iterables.<Number, Integer> forget(asList(1, 2));
		assertEquals(asList(1, 2), cache(numbers));
	}

	@Test
	public void mostAndRestDropTheLastAndTheFirst() {
		Iterable<Integer> allButLast = most(asList(1, 2, 3));
		assertEquals(asList(1, 2), cache(allButLast));
		// A second pass over the same most(...) gives the same result.
		assertEquals(asList(1, 2), cache(allButLast));
		assertEquals(asList(2, 3), cache(rest(asList(1, 2, 3))));
		// On an empty source, most and rest are both empty rather than throwing.
		assertTrue(isEmpty(most(Collections.<Integer> emptyList())));
		assertTrue(isEmpty(rest(Collections.<Integer> emptyList())));
	}

	@Test(expected = NoSuchElementException.class)
	public void emptyIterableAndIteratorHoldNothing() {
		// The expected NoSuchElementException must come from next() on the empty iterator. Any
		// earlier failed assertion would raise AssertionError instead and fail the test.
		assertTrue(isEmpty(emptyIterable()));
		Iterator<String> iterator = emptyIterator();
		assertFalse(iterator.hasNext());
		iterator.next();
	}

	@Test
	public void justOneKeepsTheFirstElementEvenWhenNull() {
		assertEquals(asList(5), cache(justOne(asList(5, 6))));
		// justOne yields the first element even when it is null, so null is not treated as an end
		// marker.
		assertEquals(asList((Integer) null), cache(justOne(asList(null, 6))));
		assertTrue(isEmpty(justOne(Collections.emptyList())));
	}

	@Test
	public void singletonKeepsNullButNonnullSingletonDropsIt() {
		assertEquals(asList("a"), cache(Iterables.<String, String> singleton("a")));
		// singleton keeps a null object as one element, while nonnullSingleton(null), checked
		// below, is empty.
		assertEquals(asList((String) null), cache(Iterables.<String, String> singleton(null)));
		assertEquals(asList("a"), cache(Iterables.<String, String> nonnullSingleton("a")));
		assertTrue(isEmpty(Iterables.<String, String> nonnullSingleton(null)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void cartesianProductVariesTheLastFactorFastest() {
		// The last factor cycles fastest, like an odometer. Factors of sizes 2, 1 and 2 give four
		// tuples, with 4 and 5 alternating under 1 and then under 2.
		assertEquals(asList(asList(1, 3, 4), asList(1, 3, 5), asList(2, 3, 4), asList(2, 3, 5)),
				cache(cartesianProduct(asList(1, 2), asList(3), asList(4, 5))));
		// With exactly two factors the tuples come out as pairs, so show can print them.
		assertEquals(asList("a=x", "a=y", "b=x", "b=y"), show(cartesianProduct(asList("a", "b"), asList("x", "y"))));
	}

	@Test
	public void cartesianProductWithAnEmptyFactorIsEmpty() {
		List<Integer> none = Collections.emptyList();
		// An empty factor in any position empties the whole product.
		assertTrue(isEmpty(cartesianProduct(asList(asList(1, 2), none))));
		assertTrue(isEmpty(cartesianProduct(asList(none, asList(1, 2)))));
	}

	@Test
	public void transformIsLazyAndNotMemoized() {
		Counting counting = new Counting();
		// nest(0, PLUS_ONE) is the infinite sequence 1, 2, 3 and so on, so takeAtMost must be what
		// stops the reading.
		Iterable<Integer> transformed = transform(nest(0, PLUS_ONE), counting);
		assertEquals(asList(1, 2, 3), cache(takeAtMost(transformed, 3)));
		// Taking three elements costs exactly three evaluations, so nothing was computed ahead.
		assertEquals(3, counting.calls);
		assertEquals(asList(1, 2, 3), cache(takeAtMost(transformed, 3)));
		// The second pass evaluates again, so the count rises to 6 instead of results being
		// reused.
		assertEquals(6, counting.calls);
		assertEquals(asList(2, 3), cache(transform(asList(1, 2).iterator(), PLUS_ONE)));
	}

	@Test
	public void filterKeepsAcceptedAndComplementDropsTheSet() {
		assertEquals(asList(2, 4), cache(filter(asList(1, 2, 3, 4, 5), EVEN)));
		assertEquals(asList(2, 4), cache(filter(asList(1, 2, 3, 4, 5).iterator(), EVEN)));
		Set<Integer> drop = new HashSet<Integer>(asList(2, 3));
		// complement drops the elements found in the set, so removing 2 and 3 from 1 to 4 leaves 1
		// and 4.
		assertEquals(asList(1, 4), cache(complement(asList(1, 2, 3, 4), drop)));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void concatenateSkipsEmptyIterables() {
		assertEquals(asList(1, 2, 3), cache(concatenate(asList(1, 2), Collections.<Integer> emptyList(), asList(3))));
	}

	@Test
	public void bundleFlatMapsIterablesAndIterators() {
		Transformer<Integer, Iterable<Integer>> upTo = new Transformer<Integer, Iterable<Integer>>() {
			public Iterable<Integer> evaluate(Integer n) {
				return range(1, n);
			}
		};
		Transformer<Integer, Iterator<Integer>> upToIterator = new Transformer<Integer, Iterator<Integer>>() {
			public Iterator<Integer> evaluate(Integer n) {
				return range(1, n).iterator();
			}
		};
		List<Integer> expected = asList(1, 2, 1, 2, 3);
		// Each n becomes range(1, n). range(1, 0) is empty and skipped, so 2, 0, 3 flattens to 1,
		// 2 followed by 1, 2, 3.
		Iterable<Integer> bundled = bundle(asList(2, 0, 3), upTo);
		assertEquals(expected, cache(bundled));
		// Caching the same bundle again gives the same list, because each iterator() starts over.
		assertEquals(expected, cache(bundled));
		// bundle_2 and the Iterator overload take fibres as Iterators rather than Iterables.
		assertEquals(expected, cache(bundle_2(asList(2, 0, 3), upToIterator)));
		assertEquals(expected, cache(bundle(asList(2, 0, 3).iterator(), upToIterator)));
	}

	@Test
	public void buildTreeIterableYieldsTheLeaves() {
		Predicate<Integer> isLeaf = new Predicate<Integer>() {
			public Boolean evaluate(Integer n) {
				return n >= 4;
			}
		};
		Transformer<Integer, Iterable<Integer>> children = new Transformer<Integer, Iterable<Integer>>() {
			public Iterable<Integer> evaluate(Integer n) {
				return asList(2 * n, 2 * n + 1);
			}
		};
		// Children double from 1: 1 has 2 and 3, which have 4 to 7. Only those, being at least 4,
		// are leaves, and only leaves are yielded.
		assertEquals(asList(4, 5, 6, 7), cache(buildTreeIterable(1, isLeaf, children)));
		// A root that is already a leaf is yielded on its own.
		assertEquals(asList(9), cache(buildTreeIterable(9, isLeaf, children)));
	}

	@Test
	public void stopAfterFirstStopBeforeFirstAndTakeAtMost() {
		Predicate<Integer> isTwo = Predicates.equality(2);
		// stopAfterFirst keeps the matching element, while stopBeforeFirst leaves it out.
		assertEquals(asList(1, 2), cache(stopAfterFirst(asList(1, 2, 3, 4), isTwo)));
		assertEquals(asList(1), cache(stopBeforeFirst(asList(1, 2, 3, 4), isTwo)));
		// With no match, the source's own last element is dropped.
		assertEquals(asList(1, 3), cache(stopBeforeFirst(asList(1, 3, 5), isTwo)));
		// takeAtMost stops after three even on the infinite nest from 4. When fewer elements
		// exist, it yields all of them.
		assertEquals(asList(5, 6, 7), cache(takeAtMost(nest(4, PLUS_ONE), 3)));
		assertEquals(asList(5, 6), cache(takeAtMost(asList(5, 6), 3)));
		// Each pass counts afresh.
		Iterable<Integer> firstTwo = takeAtMost(asList(1, 2, 3), 2);
		assertEquals(asList(1, 2), cache(firstTwo));
		assertEquals(asList(1, 2), cache(firstTwo));
		// A limit of 0 yields nothing.
		assertTrue(isEmpty(takeAtMost(asList(1, 2), 0)));
	}

	@Test
	public void stopAfterFirstDoesNotSkipOnRepeatedHasNext() {
		// Asking hasNext twice must not consume an element, so next still returns 1.
		Iterator<Integer> iterator = stopAfterFirst(asList(1, 2, 3), Predicates.equality(3)).iterator();
		assertTrue(iterator.hasNext());
		assertTrue(iterator.hasNext());
		assertEquals((Integer) 1, iterator.next());
	}

	@Test
	public void countsAndLast() {
		// hasNElements needs exactly n elements: two passes, while three or one fail.
		assertTrue(hasNElements(asList(1, 2), 2));
		assertFalse(hasNElements(asList(1, 2, 3), 2));
		assertFalse(hasNElements(asList(1), 2));
		// This call can only return on an infinite source because the check stops reading once
		// five elements are found.
		assertTrue(hasAtLeastNElements(nest(0, PLUS_ONE), 5));
		assertFalse(hasAtLeastNElements(asList(1), 2));
		assertEquals(3, sizeOf(range(1, 3)));
		assertTrue(isEmpty(range(2, 1)));
		assertEquals((Integer) 3, last(asList(1, 2, 3)));
		assertEquals((Integer) 3, last(range(1, 3)));
		// last gives null, not an exception, when there is no element; range(2, 1) runs backwards
		// and is empty.
		assertNull(last(range(2, 1)));
		assertNull(last(Collections.emptyList()));
	}

	@Test
	public void pairsSplitZipAndConvolve() {
		List<Pair<String, Integer>> pairs = Pairs.transpose(asList("a", "b"), asList(1, 2));
		assertEquals(asList("a", "b"), cache(getFirst(pairs)));
		assertEquals(asList(1, 2), cache(getSecond(pairs)));
		assertEquals(asList("a", "b"), cache(getFirst(pairs.iterator())));
		assertEquals(asList(1, 2), cache(getSecond(pairs.iterator())));
		// Iterables.transpose stops at the shorter input, so "c" is dropped.
		assertEquals(asList("a=1", "b=2"), show(transpose(asList("a", "b", "c"), asList(1, 2))));
		// convolve pairs each element with the one after it: a, b, c gives a=b and b=c. Fewer than
		// two elements give nothing.
		assertEquals(asList("a=b", "b=c"), show(convolve(asList("a", "b", "c"))));
		assertTrue(isEmpty(convolve(asList("a"))));
		assertTrue(isEmpty(convolve(Collections.emptyList())));
	}

	@Test
	public void nestIteratesUntilAFixedPoint() {
		// nest leaves out its seed, so starting at 1 the first value is 2.
		assertEquals(asList(2, 3, 4), cache(takeAtMost(nest(1, PLUS_ONE), 3)));
		// The sequence ends at 0, where HALF returns its own input because 0 / 2 is 0.
		assertEquals(asList(2, 1, 0), cache(fixedPointSequence(8, HALF)));
		Predicate<Pair<Integer, Integer>> equal = new Predicate<Pair<Integer, Integer>>() {
			public Boolean evaluate(Pair<Integer, Integer> pair) {
				return pair.getFirst().equals(pair.getSecond());
			}
		};
		// fixedPoint stops once the predicate accepts a pair. With equality and HALF this happens
		// at 0.
		assertEquals((Integer) 0, fixedPoint(8, HALF, equal));
	}

	@Test
	public void lazyListAndSetReadOnlyAsFarAsNeeded() {
		Counting counting = new Counting();
		List<Integer> list = asLazyList(transform(nest(0, PLUS_ONE), counting));
		// get(2) reads exactly three elements of the infinite source, as the count of 3 shows.
		assertEquals((Integer) 3, list.get(2));
		assertEquals(3, counting.calls);
		List<Integer> head = list.subList(0, 2);
		assertEquals(asList(1, 2), head);
		assertEquals((Integer) 1, list.get(0));
		assertEquals(asList(1, 2, 3, 4), cache(takeAtMost(list, 4)));
		// Taking four reads only one more element, so the first three were kept rather than
		// recomputed: the count is 4, not 7.
		assertEquals(4, counting.calls);
		// A sublist taken earlier stays readable as the list reads further.
		assertEquals(asList(1, 2), head);

		counting = new Counting();
		Set<Integer> set = asLazySet(transform(nest(0, PLUS_ONE), counting).iterator());
		// contains(5) reads until 5 appears, five elements in all, and stops there.
		assertTrue(set.contains(5));
		assertEquals(5, counting.calls);

		assertEquals(asList(1, 2), asLazyList(asList(1, 2).iterator()));
		assertEquals((Integer) 1, asLazyList(asList(1, 2).iterator()).iterator().next());
		// As a set, 1, 2, 1 has two members.
		assertEquals(2, asLazySet(asList(1, 2, 1)).size());
		assertEquals(asList(1, 2), cache(asList(1, 2).iterator()));
	}

	@Test
	public void rangeIncludesBothEnds() {
		assertEquals(asList(1, 2, 3), cache(range(1, 3)));
	}

	@Test
	public void traverseInThreadWalksOnAnotherThread() throws InterruptedException {
		// The latch counts only evaluations made on a thread other than the caller's, and all
		// three must happen there.
		final CountDownLatch latch = new CountDownLatch(3);
		final Thread caller = Thread.currentThread();
		traverseInThread(transform(range(1, 3), new Transformer<Integer, Integer>() {
			public Integer evaluate(Integer i) {
				if (Thread.currentThread() != caller) {
					latch.countDown();
				}
				return i;
			}
		}));
		// await returns false after ten seconds without three such evaluations, which fails the
		// test.
		assertTrue(latch.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void removeDuplicatesKeepsFirstSeenOrder() {
		Iterable<Integer> unique = removeDuplicates(asList(3, 1, 3, 2, 1));
		// Duplicates keep their first position, so 3, 1, 3, 2, 1 becomes 3, 1, 2. The second cache
		// shows that each pass starts over.
		assertEquals(asList(3, 1, 2), cache(unique));
		assertEquals(asList(3, 1, 2), cache(unique));
		// null is one distinct element, so 3, null, 3, 2 has three.
		assertEquals(3, sizeOf(removeDuplicates(asList(3, null, 3, 2))));
	}
}
