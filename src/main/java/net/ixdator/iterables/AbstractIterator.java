/*
 * Gives read-only iterators a shared next() that checks hasNext() first, so a subclass only has to
 * supply hasNext() and returnNext().
 */
package net.ixdator.iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base class for read-only Iterators. next() asks hasNext() first, so a subclass may fetch and
 * buffer its element in hasNext() and only hand it out in returnNext().
 * 
 * @category Iterators
 */
public abstract class AbstractIterator<T> implements Iterator<T> {

	/**
	 * Called by next() only after hasNext() has returned true.
	 * 
	 * @return the next element.
	 */
	protected abstract T returnNext();

	public T next() {
		// Checking here lets a subclass fetch lazily inside hasNext(), and keeps returnNext() from
		// being called once the iterator is exhausted.
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return returnNext();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
