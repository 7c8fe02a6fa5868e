/*
 * Supplies one shared iterator that is always exhausted, handed out under any element type.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * 
 * @category Static Factories
 */
final class EmptyIterator extends AbstractIterator<Object> {

	/**
	 * Shared instance. The unchecked cast in getInstance is harmless because no element is ever
	 * produced.
	 */
	private static final Iterator<Object> EMPTY_ITERATOR = new EmptyIterator();

	@SuppressWarnings("unchecked")
	static <T> Iterator<T> getInstance() {
		return (Iterator<T>) EMPTY_ITERATOR;
	}

	/**
	 * The private constructor keeps EMPTY_ITERATOR the only instance.
	 */
	private EmptyIterator() {
	}

	/**
	 * Always false, so AbstractIterator.next throws NoSuchElementException.
	 */
	public boolean hasNext() {
		return false;
	}

	/**
	 * Never called, since hasNext is always false and next throws first.
	 */
	protected Object returnNext() {
		return null;
	}
}
