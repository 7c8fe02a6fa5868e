/*
 * Presents an Iterable of S as one of its supertype T, passing each element through unchanged.
 */
package net.ixdator.iterables;

class ForgetfulIterable<T,S extends T> extends TransformedIterable<S, T> {

	ForgetfulIterable(Iterable<S> i) {
		super(i);
	}

	public T evaluate(S s) {
		return s;
	}
}
