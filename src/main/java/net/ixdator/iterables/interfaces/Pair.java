/*
 * Two typed values, read back by getFirst and getSecond.
 */
package net.ixdator.iterables.interfaces;

public interface Pair<S,T> {
	S getFirst();
	T getSecond();
}
