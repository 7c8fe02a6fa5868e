/*
 * Lets a subclass be both the function and the lazily mapped Iterable. iterator() passes each
 * source element through the subclass's own evaluate, one element per next().
 */
package net.ixdator.iterables;

import java.util.Iterator;

import net.ixdator.iterables.interfaces.Transformer;

/**
 * Provides delayed-evaluation transformation of Iterables.
 * 
 * This is not intended to be used itself, but provides a convenient base class
 * for producing transformed Iterables.
 * 
 * @category Iterables
 */
abstract class TransformedIterable<S, T> implements Iterable<T>,
		Transformer<S, T> {

	/**
	 * Typed ? extends S so that an Iterable of any subtype of S can be passed in.
	 */
	private final Iterable<? extends S> iterable;

	/**
	 * Constructor.
	 * 
	 * @param iterable
	 *            the Iterable to be transformed.
	 */
	TransformedIterable(final Iterable<? extends S> iterable) {
		this.iterable = iterable;
	}

	/**
	 * @return an Iterator over the transformed Iterable.
	 * @see java.lang.Iterable#iterator()
	 */
	public Iterator<T> iterator() {
		// The subclass itself is the transformer. Each call starts a fresh pass over the source,
		// and no results are cached.
		return Iterables.transform(iterable.iterator(), this);
	}

}
