package net.ixdator.iterables;

import java.util.Iterator;

import net.ixdator.iterables.interfaces.Predicate;

/**
 * Provides delayed-evaluation filtering of Iterables.
 * 
 * This is not intended to be used itself, but provides a convenient base class
 * for producing filtered Iterables.
 * 
 * @category Iterables
 */
public abstract class FilteredIterable<T> implements Iterable<T>,
		Predicate<T> {

	private final Iterable<T> iterable;

	/**
	 * Constructor.
	 * 
	 * @param iterable
	 *            the Iterable to be filtered.
	 */
	public FilteredIterable(final Iterable<T> iterable) {
		this.iterable = iterable;
	}

	/**
	 * 
	 * 
	 * @param object
	 *            the Object to be evaluated against the predicate.
	 * @return true if the object is allowed by the predicate.
	 * @see net.ixdator.iterables.interfaces.Predicate#evaluate(java.lang.Object)
	 */
	public abstract Boolean evaluate(final T object);

	/**
	 * @return an Iterator over the filtered Iterable.
	 * @see java.lang.Iterable#iterator()
	 */
	public Iterator<T> iterator() {
		// The subclass itself is the predicate. Each call starts a fresh pass over the source, and
		// no results are cached.
		return Iterables.filter(iterable.iterator(), this);
	}

}
