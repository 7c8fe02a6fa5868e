/*
 * One shared predicate that is true for any non-null value; getInstance casts it to any element
 * type, which holds because evaluate accepts any Object.
 */
package net.ixdator.iterables;

import java.io.Serializable;

import net.ixdator.iterables.interfaces.Predicate;

class NonNullPredicate implements Predicate<Object>, Serializable {
	private static final long serialVersionUID = -6464797861978269820L;
	private static final Predicate<Object> NONNULL_PREDICATE = new NonNullPredicate();

	@SuppressWarnings("unchecked")
	static <T> Predicate<T> getInstance() {
		return (Predicate<T>) NONNULL_PREDICATE;
	}
	
	private NonNullPredicate() {}
	
	/**
	 * Deserialization hands back the shared instance instead of a new copy.
	 */
	private Object readResolve() {
		return NONNULL_PREDICATE;
	}
	
	@Override
	public Boolean evaluate(Object t) {
		return t != null;
	}

}
