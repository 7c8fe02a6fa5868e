/*
 * One shared predicate that accepts every value; getInstance casts it to any element type, and
 * readResolve returns that same instance after deserialization.
 */
package net.ixdator.iterables;

import java.io.Serializable;

import net.ixdator.iterables.interfaces.Predicate;

class TruePredicate implements Predicate<Object>, Serializable {
	private static final long serialVersionUID = -6464797861978269820L;
	private static final Predicate<Object> TRUE_PREDICATE = new TruePredicate();

	@SuppressWarnings("unchecked")
	static <T> Predicate<T> getInstance() {
		return (Predicate<T>) TRUE_PREDICATE;
	}
	
	private TruePredicate() {}
	
	private Object readResolve() {
		return TRUE_PREDICATE;
	}
	
	@Override
	public Boolean evaluate(Object t) {
		return true;
	}

}
