/*
 * Single-method function from S to T; Predicate and Closure specialise it.
 */
package net.ixdator.iterables.interfaces;

public interface Transformer<S, T> {
	public T evaluate(S arg);
}
