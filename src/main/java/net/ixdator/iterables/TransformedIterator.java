/*
 * Maps a source iterator element by element through the subclass's transform. hasNext and next
 * follow the source one to one, so no element is read ahead of the caller.
 */
package net.ixdator.iterables;

import java.util.Iterator;

/**
 * Abstract base class for delayed-evaluation transformation of Iterators.
 * 
 * @category Iterators
 */
abstract class TransformedIterator<S, T> extends AbstractIterator<T> {

	private final Iterator<? extends S> iterator;

	/**
	 * Constructor.
	 * 
	 * @param iterator
	 *            the Iterator to transform.
	 */
	TransformedIterator(final Iterator<? extends S> iterator) {
		this.iterator = iterator;
	}

	public abstract T transform(final S object);

	public boolean hasNext() {
		return iterator.hasNext();
	}

	protected T returnNext() {
		return transform(iterator.next());
	}
}
