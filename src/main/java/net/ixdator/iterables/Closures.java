/*
 * Non-instantiable holder of a factory that wraps a Closure so it runs only on objects a Predicate
 * accepts.
 */
package net.ixdator.iterables;

import net.ixdator.iterables.interfaces.Closure;
import net.ixdator.iterables.interfaces.Predicate;

public class Closures {

	private Closures() {
	}

	private Object readResolve() {
		return null;
	}

	public static <T> Closure<T> conditionalClosure(
			final Predicate<T> predicate, final Closure<T> closure) {
		return new Closure<T>() {

			// The wrapped closure's result is dropped, and this always returns null.
			public Void evaluate(T object) {
				if (predicate.evaluate(object)) {
					closure.evaluate(object);
				}
				return null;
			}
		};
	}

}
