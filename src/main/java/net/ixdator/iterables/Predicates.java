/*
 * Static factories that build and combine predicates; each returned predicate holds references to
 * the values, sets or predicates it is given and consults them on every call, with and/or stopping
 * at the first deciding result.
 */
package net.ixdator.iterables;

import java.util.Set;

import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

public class Predicates {
	public final static Predicate<String> nonEmptyString = new Predicate<String>() {
		@Override
		public Boolean evaluate(String t) {
			return !t.equals("");
		}
	};
	
	private Predicates() {
	};

	private Object readResolve() {
		return null;
	}
	
	public static <T> Predicate<T> equality(final T t) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T obj) {
				return t.equals(obj);
			}
		};
	}

	public static <T> Predicate<T> yes() {
		return TruePredicate.getInstance();
	}

	public static <T> Predicate<T> no() {
		return FalsePredicate.getInstance();
	}

	public static <T> Predicate<T> nonnull() {
		return NonNullPredicate.getInstance();
	}

	/**
	 * Stops at the first false; with no predicates given it returns true.
	 */
	public static <T> Predicate<T> and(final Predicate<T>... predicates) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				for (Predicate<T> p : predicates) {
					if (!p.evaluate(t)) {
						return false;
					}
				}
				return true;
			}
		};
	}
	
	/**
	 * The iterable is iterated anew on each evaluate call rather than copied once here.
	 */
	public static <T> Predicate<T> and(final Iterable<Predicate<T>> predicates) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				for (Predicate<T> p : predicates) {
					if (!p.evaluate(t)) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Stops at the first true; with no predicates given it returns false.
	 */
	public static <T> Predicate<T> or(final Predicate<T>... predicates) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				for (Predicate<T> p : predicates) {
					if (p.evaluate(t)) {
						return true;
					}
				}
				return false;
			}
		};
	}
	
	public static <T> Predicate<T> or(final Iterable<Predicate<T>> predicates) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				for (Predicate<T> p : predicates) {
					if (p.evaluate(t)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	/**
	 * Applies t first, then tests its result with p; e.g. a string-length transformer with a
	 * "greater than 3" predicate accepts "hello" (5 > 3).
	 */
	public static <S, T> Predicate<S> compose(final Transformer<S, T> t, final Predicate<T> p) {
		return new Predicate<S>() {
			@Override
			public Boolean evaluate(S s) {
				return p.evaluate(t.evaluate(s));
			}
		};
	}
	
	/**
	 * Membership follows the set as it is at evaluation time, since the set itself is held.
	 */
	public static <T> Predicate<T> containedIn(final Set<T> set) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				return set.contains(t);
			}
		};
	}
	
	public static <T> Predicate<T> not(final Predicate<T> predicate) {
		return new Predicate<T>() {
			@Override
			public Boolean evaluate(T t) {
				return !predicate.evaluate(t);
			}
		};
	}
}
