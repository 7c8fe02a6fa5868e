/*
 * Checks the function helpers with plain input and output assertions: predicates and their
 * combinators, transformers applied to lists, maps and sets, reflective construction, conditional
 * closures, and pair and triple helpers. EVEN and PLUS_ONE are taken from IterablesTest, so both
 * suites test the same functions. FAILING throws if it is ever evaluated, which is how
 * short-circuiting is checked.
 */
package net.ixdator.iterables;

import static java.util.Arrays.asList;
import static net.ixdator.iterables.TestHelpers.show;
import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.ixdator.iterables.interfaces.Closure;
import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;
import net.ixdator.iterables.interfaces.Triple;

import org.junit.Test;

/**
 * Predicates, Transformers, Closures, Pairs and Triples.
 */
public class FunctionsTest {

	static final Predicate<Integer> EVEN = IterablesTest.EVEN;
	static final Transformer<Integer, Integer> PLUS_ONE = IterablesTest.PLUS_ONE;

	static final Transformer<Integer, Integer> TIMES_TEN = new Transformer<Integer, Integer>() {
		public Integer evaluate(Integer i) {
			return i * 10;
		}
	};

	static final Predicate<Integer> FAILING = new Predicate<Integer>() {
		public Boolean evaluate(Integer i) {
			throw new AssertionError("should not be evaluated");
		}
	};

	@Test
	@SuppressWarnings("unchecked")
	public void predicates() {
		assertTrue(Predicates.equality("a").evaluate("a"));
		assertFalse(Predicates.equality("a").evaluate("b"));
		assertTrue(Predicates.<Integer> yes().evaluate(1));
		assertFalse(Predicates.<Integer> no().evaluate(1));
		assertTrue(Predicates.nonnull().evaluate(""));
		assertFalse(Predicates.nonnull().evaluate(null));
		assertTrue(Predicates.and(EVEN, Predicates.<Integer> yes()).evaluate(2));
		assertFalse(Predicates.and(asList(EVEN, Predicates.<Integer> no())).evaluate(2));
		assertTrue(Predicates.or(Predicates.<Integer> no(), EVEN).evaluate(2));
		assertFalse(Predicates.or(asList(Predicates.<Integer> no(), EVEN)).evaluate(3));
		// compose applies PLUS_ONE first and then tests with EVEN: 3 becomes 4, which is even.
		assertTrue(Predicates.compose(PLUS_ONE, EVEN).evaluate(3));
		assertTrue(Predicates.containedIn(new HashSet<Integer>(asList(1, 2))).evaluate(2));
		assertFalse(Predicates.not(EVEN).evaluate(2));
		assertTrue(Predicates.nonEmptyString.evaluate("a"));
		assertFalse(Predicates.nonEmptyString.evaluate(""));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void andAndOrStopEarlyAndHaveEmptyDefaults() {
		// FAILING comes after a no() that already decides the result, so this passes only if and
		// stops at the first false. The or line below checks the same with a leading yes().
		assertFalse(Predicates.and(Predicates.<Integer> no(), FAILING).evaluate(1));
		assertTrue(Predicates.or(asList(Predicates.<Integer> yes(), FAILING)).evaluate(1));
		// With no predicates at all, and() is true and or() is false.
		assertTrue(Predicates.<Integer> and().evaluate(1));
		assertFalse(Predicates.<Integer> or().evaluate(1));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void transformers() {
		assertEquals("a", Transformers.<String> identityTransfomer().evaluate("a"));
		assertEquals("c", Transformers.<Integer, String> constant("c").evaluate(1));
		assertEquals(asList(10, 20), Transformers.apply(asList(1, 2), TIMES_TEN));
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("a", 1);
		// Applying a transformer to a map changes the values and keeps the keys, so {a=1} becomes
		// {a=10}.
		assertEquals(Collections.singletonMap("a", 10), Transformers.apply(map, TIMES_TEN));
		// Mapping a set can shrink it: 1 and 2 both become 0, leaving the one-element set {0}.
		assertEquals(Collections.singleton(0), Transformers.apply(new HashSet<Integer>(asList(1, 2)),
				Transformers.<Integer, Integer> constant(0)));
		// branch applies TIMES_TEN to even inputs and PLUS_ONE to the rest, so 1 becomes 2 and 2
		// becomes 20.
		Transformer<Integer, Integer> branch = Transformers.branch(EVEN, TIMES_TEN, PLUS_ONE);
		assertEquals(asList(2, 20), Transformers.apply(asList(1, 2), branch));
		List<Pair<Predicate<Integer>, Transformer<Integer, Integer>>> cases = new ArrayList<Pair<Predicate<Integer>, Transformer<Integer, Integer>>>();
		cases.add(Pairs.asPair(EVEN, TIMES_TEN));
		cases.add(Pairs.asPair(Predicates.<Integer> yes(), PLUS_ONE));
		// Cases are tried in order and the first accepting predicate wins. 2 is even and takes
		// TIMES_TEN before the catch-all yes(), so the identity default is never reached here.
		Transformer<Integer, Integer> switched = Transformers.switchTransformer(cases, Transformers.<Integer> identityTransfomer());
		assertEquals(asList(2, 20), Transformers.apply(asList(1, 2), switched));
		// With only the EVEN case left, the odd input 3 falls through to the default PLUS_ONE and
		// gives 4.
		assertEquals((Integer) 4, Transformers.switchTransformer(cases.subList(0, 1), PLUS_ONE).evaluate(3));
		// The two-argument compose applies left to right: 0 plus one is 1, and 1 times ten is 10.
		assertEquals((Integer) 10, Transformers.compose(PLUS_ONE, TIMES_TEN).evaluate(0));
		// The list form also runs in order: 1 times ten is 10, then plus one is 11.
		assertEquals((Integer) 11, Transformers.compose(asList(TIMES_TEN, PLUS_ONE)).evaluate(1));
		// The varargs form turns 1 into 10, then 11, then 12.
		assertEquals((Integer) 12, Transformers.compose(TIMES_TEN, PLUS_ONE, PLUS_ONE).evaluate(1));
	}

	@Test
	public void constructUsesOneArgumentConstructors() throws Exception {
		// construct wraps a one-argument constructor, so evaluate("ab") amounts to new
		// StringBuilder("ab").
		Transformer<String, StringBuilder> builder = Transformers.construct(StringBuilder.class.getConstructor(String.class));
		assertEquals("ab", builder.evaluate("ab").toString());
		try {
			// A constructor without exactly one parameter is refused when construct is called, not
			// later when evaluated.
			Transformers.construct(ArrayList.class.getConstructor());
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			// URI rejects the spaces in this string. The resulting failure surfaces as
			// IllegalArgumentException, with the reflective InvocationTargetException as its
			// cause.
			Transformers.<String, URI> construct(URI.class.getConstructor(String.class)).evaluate("not a uri");
			fail();
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getCause() instanceof InvocationTargetException);
		}
	}

	@Test
	public void conditionalClosureRunsOnlyOnAccepted() {
		final List<Integer> seen = new ArrayList<Integer>();
		Closure<Integer> closure = Closures.conditionalClosure(EVEN, new Closure<Integer>() {
			public Void evaluate(Integer i) {
				seen.add(i);
				return null;
			}
		});
		// The closure returns null for every input, accepted or not, but runs the inner closure
		// only for 2 and 4.
		for (int i : asList(1, 2, 3, 4)) {
			assertNull(closure.evaluate(i));
		}
		assertEquals(asList(2, 4), seen);
	}

	@Test
	public void pairsAndTriples() {
		// Pairs.transpose zips two equal-length lists position by position.
		assertEquals(asList("a=1", "b=2"), show(Pairs.transpose(asList("a", "b"), asList(1, 2))));
		Pair<String, Integer> pair = Pairs.asPair("a", 1);
		assertEquals("a", Pairs.<String, Integer> first().evaluate(pair));
		assertEquals((Integer) 1, Pairs.<String, Integer> second().evaluate(pair));
		// distribute pairs the first value with each element of the second, so (a, [1, 2]) becomes
		// a=1 and a=2.
		assertEquals(asList("a=1", "a=2"), show(Pairs.distribute(Pairs.asPair("a", asList(1, 2)))));
		Triple<String, Integer, Boolean> triple = Triples.asTriple("a", 1, true);
		assertEquals(asList("a", 1, true), asList(triple.getFirst(), triple.getSecond(), triple.getThird()));
	}

	/**
	 * Unlike Iterables.transpose, which the iterable tests show cutting to the shorter input,
	 * Pairs.transpose rejects lists of different lengths.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void pairsTransposeRejectsUnequalLengths() {
		Pairs.transpose(asList("a", "b"), asList(1));
	}
}
