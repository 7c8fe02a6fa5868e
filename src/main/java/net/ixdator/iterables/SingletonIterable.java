/*
 * Wraps one object as an Iterable whose every iterator yields it exactly once.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * Every iterator yields the one object once, even when it is null.
 * 
 * @category Iterables
 */
class SingletonIterable<T> implements Iterable<T> {
	private final T object;

	SingletonIterable(final T object) {
		this.object = object;
	}

	public Iterator<T> iterator() {
		return new AbstractIterator<T>() {
			// The flag is per iterator and is set in returnNext, so calling hasNext repeatedly
			// never uses up the object.
			boolean returned = false;

			public boolean hasNext() {
				return !returned;
			}

			protected T returnNext() {
				returned = true;
				return object;
			}
		};
	}
}
