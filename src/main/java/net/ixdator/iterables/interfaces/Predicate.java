/*
 * A Transformer to Boolean, used as a test on values.
 */
package net.ixdator.iterables.interfaces;

public interface Predicate<S> extends Transformer<S,Boolean> {
	
}
