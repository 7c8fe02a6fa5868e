/*
 * Three typed values read back by position, like Pair plus one.
 */
package net.ixdator.iterables.interfaces;

public interface Triple<S,T,U> {
	S getFirst();
	T getSecond();
	U getThird();
}
