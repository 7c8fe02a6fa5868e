package net.ixdator.iterables;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Abstract base class for delayed-evaluation filtering of Iterators.
 * 
 * @category Iterators
 */
public abstract class FilteredIterator<T> implements Iterator<T> {

	private final Iterator<T> iterator;
	/**
	 * Set once hasNext has buffered an accepted element in next. Further hasNext calls then
	 * consume nothing more from the source.
	 */
	private boolean ready = false;
	private T next;

	/**
	 * Constructor.
	 * 
	 * @param iterator
	 *            the Iterator to filter.
	 */
	public FilteredIterator(final Iterator<T> iterator) {
		this.iterator = iterator;
	}

	public abstract boolean allow(final T object);

	/**
	 * @return true if there are more objects to be returned or false
	 *         otherwise.
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		if (ready) {
			return true;
		}

		// Skip rejected elements until one passes; allow runs once per source element.
		while (iterator.hasNext()) {
			next = iterator.next();
			if (allow(next)) {
				ready = true;
				return true;
			}
		}

		return false;
	}

	public T next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		} else {
			// Clear the buffer so that the next hasNext pulls a new element.
			ready = false;
			return next;
		}
	}

	/**
	 * Delegates to the underlying Iterator's remove().
	 * 
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		iterator.remove();
	}
}
