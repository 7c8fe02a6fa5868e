/*
 * A Transformer run only for its effect, returning Void.
 */
package net.ixdator.iterables.interfaces;

public interface Closure<S> extends Transformer<S,Void> {
	
}
