/*
 * Shared serializable predicate that rejects every object.
 */
package net.ixdator.iterables;

import java.io.Serializable;

import net.ixdator.iterables.interfaces.Predicate;

class FalsePredicate implements Predicate<Object>, Serializable {

	private static final long serialVersionUID = -6464797861978269820L;
	private static final Predicate<Object> FALSE_PREDICATE = new FalsePredicate();

	/**
	 * Casting to any type is harmless because evaluate never looks at its argument.
	 */
	@SuppressWarnings("unchecked")
	static <T> Predicate<T> getInstance() {
		return (Predicate<T>) FALSE_PREDICATE;
	}

	private FalsePredicate() {
	}

	/**
	 * Deserialization yields the single shared instance.
	 */
	private Object readResolve() {
		return FALSE_PREDICATE;
	}

	public Boolean evaluate(Object object) {
		return false;
	}

}
