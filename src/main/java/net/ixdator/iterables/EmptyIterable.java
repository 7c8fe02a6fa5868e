/*
 * Serializable empty Iterable shared as one instance, whose iterators come from
 * Iterables.emptyIterator().
 */
package net.ixdator.iterables;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 
 * @category Static Factories
 */
final class EmptyIterable implements Iterable<Object>, Serializable {

	private static final long serialVersionUID = -4424019291474175172L;
	private static final Iterable<Object> EMPTY_ITERABLE = new EmptyIterable();

	/**
	 * The unchecked cast is harmless because no element is ever returned.
	 */
	@SuppressWarnings("unchecked")
	static <T> Iterable<T> getInstance() {
		return (Iterable<T>) EMPTY_ITERABLE;
	}

	private EmptyIterable() {
	}

	public Iterator<Object> iterator() {
		return Iterables.emptyIterator();
	}

	/**
	 * Keeps deserialization from producing a second instance.
	 */
	private Object readResolve() {
		// return EMPTY_ITERABLE instance from getInstance() method
		return EMPTY_ITERABLE;
	}
}
