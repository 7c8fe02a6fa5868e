/*
 * Builds transformers that combine other transformers and predicates, and applies a transformer to
 * each element of a collection to fill a new one; the returned transformers keep references to
 * their parts and evaluate them on each call.
 */
package net.ixdator.iterables;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

public class Transformers {
	private static final Transformer<Object, Object> identityTransformer = new Transformer<Object, Object>() {
		@Override
		public Object evaluate(Object t) {
			return t;
		}
	};

	private Transformers() {
	};

	private Object readResolve() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> Transformer<T, T> identityTransfomer() {
		return (Transformer<T, T>) identityTransformer;
	}

	public static <S, T> Transformer<S, T> constant(final T t) {
		return new Transformer<S, T>() {
			@Override
			public T evaluate(S s) {
				return t;
			}
		};
	}

	/**
	 * One result per input element, in the input's iteration order.
	 */
	public static <S, T> List<T> apply(Iterable<S> input, Transformer<S, T> transformer) {
		List<T> result = new ArrayList<T>();
		for (S s : input) {
			result.add(transformer.evaluate(s));
		}
		return result;
	}

	/**
	 * Keys are kept as they are and only values are transformed; the result is a HashMap, so its
	 * order need not match the input's.
	 */
	public static <S, T, U> Map<S, U> apply(Map<S, T> input, Transformer<T, U> transformer) {
		Map<S, U> result = new HashMap<S, U>();
		for (Map.Entry<S, T> p : input.entrySet()) {
			result.put(p.getKey(), transformer.evaluate(p.getValue()));
		}
		return result;
	}

	/**
	 * Equal results collapse, so the result can be smaller than the input; e.g. {1, -1} under
	 * absolute value gives {1}.
	 */
	public static <S, T> Set<T> apply(Set<S> input, Transformer<S, T> transformer) {
		Set<T> result = new HashSet<T>();
		for (S s : input) {
			result.add(transformer.evaluate(s));
		}
		return result;
	}

	public static <S, T> Transformer<S, T> branch(final Predicate<S> predicate,
			final Transformer<S, T> trueTransformer, final Transformer<S, T> falseTransformer) {
		return new Transformer<S, T>() {
			@Override
			public T evaluate(S s) {
				if (predicate.evaluate(s)) {
					return trueTransformer.evaluate(s);
				} else {
					return falseTransformer.evaluate(s);
				}
			}
		};
	}

	/**
	 * Pairs are tried in iteration order and the first whose predicate holds decides; if none
	 * holds, defaultTransformer is used.
	 */
	public static <S, T> Transformer<S, T> switchTransformer(
			final Iterable<? extends Pair<Predicate<S>, Transformer<S, T>>> pairs,
			final Transformer<S, T> defaultTransformer) {
		return new Transformer<S, T>() {
			@Override
			public T evaluate(S s) {
				for (Pair<Predicate<S>, Transformer<S, T>> p : pairs) {
					if (p.getFirst().evaluate(s)) {
						return p.getSecond().evaluate(s);
					}
				}
				return defaultTransformer.evaluate(s);
			}
		};
	}

	/**
	 * Applies the transformers left to right, each to the previous result; an empty iterable
	 * returns the input unchanged.
	 */
	public static <T> Transformer<T, T> compose(final Iterable<? extends Transformer<T, T>> transformers) {
		return new Transformer<T, T>() {
			@Override
			public T evaluate(T t) {
				for (Transformer<T, T> tt : transformers) {
					t = tt.evaluate(t);
				}
				return t;
			}
		};
	}

	public static <T> Transformer<T, T> compose(Transformer<T, T>... transformers) {
		return compose(Arrays.asList(transformers));
	}

	/**
	 * first runs before second, so its output type T feeds second's input.
	 */
	public static <S, T, U> Transformer<S, U> compose(final Transformer<S, T> first, final Transformer<T, U> second) {
		return new Transformer<S, U>() {
			@Override
			public U evaluate(S s) {
				return second.evaluate(first.evaluate(s));
			}
		};

	}

	/**
	 * Only one-parameter constructors are accepted, checked once here; any exception from
	 * newInstance other than IllegalArgumentException is wrapped in one, so callers catch a single
	 * type.
	 */
	public static <S, T> Transformer<S, T> construct(final Constructor<? extends T> constructor) {
		if (constructor.getParameterTypes().length != 1) {
			throw new IllegalArgumentException();
		}
		return new Transformer<S, T>() {
			@Override
			public T evaluate(S s) throws IllegalArgumentException {
				try {
					return constructor.newInstance(s);
				} catch (IllegalArgumentException e) {
					throw e;
				} catch (Exception e) {
					throw new IllegalArgumentException(e);
				}
			}
		};
	}
	
}
