package net.ixdator.iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

/**
 * <p>
 * This class provides lazy-evaluation operations on Iterables. Iterable
 * operations which just decorate Iterators are defined in the Iterators class.
 * Static factories are defined in the Factories class (and its siblings!), and
 * static predicates in the Predicates class.
 * </p>
 * 
 * <p>
 * All operations defined in this class are lazy-evaluated: they are only
 * evaluated as far as is needed to complete any method call. Results which are
 * produced are also not memoized. The reason is to facilitate immutable objects
 * providing Iterables representing some class of subobjects: this allows me to
 * traverse the whole class without creating stupid amounts of storage. If
 * dynamic memoization is needed, see e.g. the Guava library or prebuild the
 * desired (finite) data structure.
 * </p>
 * 
 * @category Iterables
 */
public final class Iterables {
	
	private Iterables() {}
	
	private Object readResolve() {
		return null;
	}

	/**
	 * Forgets some typing information, such as the variance in T.
	 * 
	 * @param <S>
	 *            the type of objects in the returned Iterable.
	 * @param <T>
	 *            the type of objects in the original Iterable (must extend
	 *            S).
	 * @param iterable
	 *            the original Iterable.
	 * @return the same objects, typed as S.
	 * 
	 * @category Iterables
	 */
	public static <S, T extends S> Iterable<S> forget(
			final Iterable<T> iterable) {
		return new ForgetfulIterable<S, T>(iterable);
	}

	/**
	 * <p>
	 * Provides an iterable over some other Iterable, but skipping the last
	 * Object.
	 * </p>
	 * 
	 * @param <T>
	 *            the type of objects in the Iterable.
	 * @param iterable
	 *            the original Iterable.
	 * @return an Iterable over iterable, omitting the last Object.
	 * 
	 * @category Iterables
	 */
	public static <T> Iterable<T> most(final Iterable<T> iterable) {
		// A SkipLastIterable reads its source once, so each pass takes a new one.
		return new Iterable<T>() {
			public Iterator<T> iterator() {
				return new SkipLastIterable<T>(iterable).iterator();
			}
		};
	}

	/**
	 * <p>
	 * Provides an iterable over some other Iterable, but skipping the first
	 * Object.
	 * </p>
	 * 
	 * @param <T>
	 *            the type of objects in the Iterable.
	 * @param iterable
	 *            the original Iterable.
	 * @return an Iterable over iterable, omitting the first Object.
	 * 
	 * @category Iterables
	 */
	public static <T> Iterable<T> rest(final Iterable<T> iterable) {
		return new SkipFirstIterable<T>(iterable);
	}

	/**
	 * <p>
	 * Returns an Iterable with no contents.
	 * </p>
	 * 
	 * @param <T>
	 *            the type of objects in the Iterable.
	 * @return an Iterable over no objects.
	 * 
	 * @category Iterables
	 */
	public static <T> Iterable<T> emptyIterable() {
		return EmptyIterable.<T> getInstance();
	}

	/**
	 * <p>
	 * Returns an Iterator with no contents.
	 * </p>
	 * 
	 * @param <T>
	 *            the type of objects in the Iterator.
	 * @return an Iterator over no objects.
	 * 
	 * @category Iterators
	 */
	public static <T> Iterator<T> emptyIterator() {
		return EmptyIterator.<T> getInstance();
	}

	/**
	 * <p>
	 * Returns an Iterable which terminates after the first (non-null) object.
	 * </p>
	 * 
	 * @param <T>
	 *            the type of objects in the Iterables.
	 * @param iterable
	 *            the Iterable from which to extract one Object.
	 * @return an Iterable over at most one object.
	 * 
	 * @category Iterables
	 */
	public static <T> Iterable<T> justOne(final Iterable<T> iterable) {
		return new JustTheFirstOneIterable<T>(iterable);
	}

	/**
	 * <p>
	 * Returns an Iterable with only a single object.
	 * </p>
	 * 
	 * @param <S>
	 *            the type of objects in the Iterable.
	 * @param <T>
	 *            the type of object in the return Iterable.
	 * @param object
	 *            the object the Iterable will contain.
	 * @return an Iterable over the single object.
	 * 
	 * @category Iterables
	 */
	public static <S, T extends S> Iterable<S> singleton(final T object) {
		return new SingletonIterable<S>(object);
	}
	
	/**
	 * <p>
	 * Returns an Iterable which either contains a single non-null object, or is empty.
	 * </p>
	 * 
	 * @param <S>
	 *            the type of objects in the Iterable.
	 * @param <T>
	 *            the type of object in the return Iterable.
	 * @param object
	 *            the object the Iterable will contain.
	 * @return an Iterable over the single object.
	 * 
	 * @category Iterables
	 */
	public static <S, T extends S> Iterable<S> nonnullSingleton(final T object) {
		if(object==null) return emptyIterable();
		return new SingletonIterable<S>(object);
	}

	public static <T> Iterable<List<T>> cartesianProduct(
			List<? extends Iterable<T>> iterables) {
		return new CartesianProduct<T>(iterables);
	}

	public static <T> Iterable<List<T>> cartesianProduct(
			Iterable<T>... iterables) {
		return new CartesianProduct<T>(Arrays.asList(iterables));
	}

	/**
	 * Pairs in row-major order: every t for the first s, then every t for the next s, and so on.
	 * iterableT is iterated once per element of iterable.
	 */
	public static <S, T> Iterable<Pair<S, T>> cartesianProduct(
			Iterable<S> iterable, final Iterable<T> iterableT) {
		return bundle(iterable, new Transformer<S, Iterable<Pair<S, T>>>() {
			public Iterable<Pair<S, T>> evaluate(final S s) {
				return transform(iterableT, new Transformer<T, Pair<S, T>>() {
					public Pair<S, T> evaluate(T t) {
						return Pairs.asPair(s, t);
					}
				});
			}
		});
	}

	/**
	 * <p>
	 * Provides an Iterable which is a delayed transformation of some other
	 * Iterable.
	 * </p>
	 * 
	 * The position is the same as that in some other Iterable, except
	 * transformed by a function known only as the type of Transformations.
	 * Unless this transformation is a Bijection, the new Iterable will always
	 * return values in the range of the Transformer whether or not the original
	 * Iterable did so. This is not a problem when the original Iterable is
	 * created from another Iterable.
	 * 
	 * @param <S>
	 *            the domain type of the Transformation.
	 * @param <T>
	 *            the type of objects in the original Iterable (must extend
	 *            S).
	 * @param <U>
	 *            the type of objects in the new Iterable.
	 * @param <V>
	 *            the return type of the Transformation (must extend U).
	 * @param iterable1
	 *            the original Iterable.
	 * @param transformer
	 *            the Transformation of the elements.
	 * @return a new Iterable whose elements are the images of the original
	 *         Iterable's elements under the Transformation.
	 * 
	 * @category Iterables
	 */
	public static <S, T extends S, U, V extends U> Iterable<U> transform(
			final Iterable<? extends T> iterable1,
			final Transformer<S, V> transformer) {
		// The transformer runs on every read. Results are not memoized, so iterating twice calls
		// it twice.
		return new TransformedIterable<T, U>(iterable1) {

			public U evaluate(T t) {
				return transformer.evaluate(t);
			}
		};
	}

	/**
	 * <p>
	 * Provides an Iterator which is a delayed transformation of some other
	 * Iterator.
	 * </p>
	 * 
	 * The position is the same as that in some other Iterable, except
	 * transformed by a function known only as the type of Transformations.
	 * Unless this transformation is a Bijection, the new Iterator will always
	 * return values in the range of the Transformer whether or not the original
	 * Iterator did so. This is not a problem when the original Iterator is
	 * created from the Iterator of another Iterable.
	 * 
	 * @param <S>
	 *            the domain type of the Transformation.
	 * @param <T>
	 *            the type of objects in the original Iterator (must extend
	 *            S).
	 * @param <U>
	 *            the type of objects in the new Iterator.
	 * @param <V>
	 *            the return type of the Transformation (must extend U).
	 * @param iterator
	 *            the original Iterator.
	 * @param transformer
	 *            the Transformation of the elements.
	 * @return a new Iterator whose elements are the images of the original
	 *         Iterators's elements under the Transformation.
	 * 
	 * @category Iterators
	 */
	public static <S, T extends S, U, V extends U> Iterator<U> transform(
			final Iterator<? extends T> iterator,
			final Transformer<S, V> transformer) {
		return new TransformedIterator<T, U>(iterator) {

			public U transform(T t) {
				return transformer.evaluate(t);
			}

		};
	}

	/**
	 * <p>
	 * Provides an Iterable which is a filtered version (according to some
	 * Predicate) of some other Iterable.
	 * </p>
	 * 
	 * The elements and their order are exactly the same as those in some other
	 * Iterable, except those elements which do not pass the given Predicate are
	 * omitted.
	 * 
	 * The type parameter of the filter is allowed to be a supertype of that of
	 * the original Iterable. For example, you can filter an Iterable<Integer>
	 * with a Predicate<Number>.
	 * 
	 * @param <S>
	 *            the type of objects accepted by the predicate.
	 * @param <T>
	 *            the type of objects in the original Iterable (must extend
	 *            S).
	 * @param iterable1
	 *            the original Iterable.
	 * @param predicate
	 *            the filter predicate.
	 * @return a new Iterable whose elements are the elements of the original
	 *         Iterable which are accepted by the predicate.
	 * 
	 * @category Iterables
	 */
	public static <S, T extends S> Iterable<T> filter(
			final Iterable<T> iterable1, final Predicate<S> predicate) {
		return new FilteredIterable<T>(iterable1) {
			@Override
			public Boolean evaluate(T t) {
				return predicate.evaluate(t);
			}
		};
	}

	/**
	 * <p>
	 * Provides an Iterator which is a filtered version (according to some
	 * Predicate) of some other Iterator.
	 * </p>
	 * 
	 * The elements and their order are exactly the same as those in some other
	 * Iterator, except those elements which do not pass the given Predicate are
	 * omitted.
	 * 
	 * The type parameter of the filter is allowed to be a supertype of that of
	 * the original Iterator. For example, you can filter an Iterator<Integer>
	 * with a Predicate<Number>.
	 * 
	 * @param <S>
	 *            the type of objects accepted by the predicate.
	 * @param <T>
	 *            the type of objects in the original Iterator (must extend
	 *            S).
	 * @param iterator1
	 *            the original Iterator.
	 * @param predicate
	 *            the filter predicate.
	 * @return a new Iterator whose elements are the elements of the original
	 *         Iterator which are accepted by the predicate.
	 * 
	 * @category Iterators
	 */
	public static <S, T extends S> Iterator<T> filter(
			final Iterator<T> iterator1, final Predicate<S> predicate) {
		return new FilteredIterator<T>(iterator1) {
			@Override
			public boolean allow(T t) {
				return predicate.evaluate(t);
			}
		};
	}

	public static <S, T extends S> Iterable<T> complement(
			final Iterable<T> iterable, final Set<S> set) {
		return filter(iterable, Predicates.not(Predicates.containedIn(set)));
	}

	/**
	 * Each inner Iterable serves directly as its own fibre, so their elements follow one another
	 * in order.
	 */
	public static <T> Iterable<T> concatenate(final Iterable<Iterable<T>> i) {
		return new IterableBundle<Iterable<T>, T>(i) {
			public Iterable<T> buildNewFibreIterable(Iterable<T> t) {
				return t;
			}
		};
	}

	public static <T> Iterable<T> concatenate(Iterable<T>... iterables) {
		return concatenate(Arrays.asList(iterables));
	}

	public static <S, T> Iterable<T> bundle(final Iterable<S> i,
			final Transformer<S, Iterable<T>> t) {
		return new IterableBundle<S, T>(i) {
			protected Iterable<T> buildNewFibreIterable(S s) {
				return t.evaluate(s);
			}
		};
	}

	/**
	 * The iterator is taken at call time, so the result is single-use.
	 */
	public static <S, T> Iterator<T> bundle_2(final Iterable<S> i,
			final Transformer<S, Iterator<T>> t) {
		return new IteratorBundle<S, T>(i.iterator()) {
			protected Iterator<T> buildNewFibreIterator(S s) {
				return t.evaluate(s);
			}
		};
	}

	public static <S, T> Iterator<T> bundle(final Iterator<S> i,
			final Transformer<S, Iterator<T>> t) {
		return new IteratorBundle<S, T>(i) {
			protected Iterator<T> buildNewFibreIterator(S s) {
				return t.evaluate(s);
			}
		};
	}

	/**
	 * Yields only leaves. The start node is tested at once, and non-leaf nodes are replaced by the
	 * leaves beneath them.
	 */
	public static <T> Iterable<T> buildTreeIterable(T start,
			final Predicate<T> isLeaf, final Transformer<T, Iterable<T>> t) {
		if (isLeaf.evaluate(start)) {
			return Iterables.singleton(start);
		}

		return new IterableBundle<T, T>(t.evaluate(start)) {
			@Override
			public Iterable<T> buildNewFibreIterable(T child) {
				return buildTreeIterable(child, isLeaf, t);
			}
		};
	}

	/**
	 * The element that meets the condition is still returned, and iteration stops after it.
	 * Example: 1,2,3,4 with x==2 gives 1,2.
	 */
	public static <T> Iterable<T> stopAfterFirst(final Iterable<T> iterable,
			final Predicate<T> stoppingCondition) {
		return new Iterable<T>() {

			public Iterator<T> iterator() {
				return new AbstractIterator<T>() {

					Iterator<T> iterator = iterable.iterator();
					T currentItem;
					boolean itemReady = false;
					boolean finished = false;

					protected T returnNext() {
						itemReady = false;
						return currentItem;
					}

					public boolean hasNext() {
						// An element already fetched but not yet returned. Repeated hasNext calls
						// must not pull another one.
						if (itemReady) {
							return true;
						}
						if (finished) {
							return false;
						} else {
							if (iterator.hasNext()) {
								currentItem = iterator.next();
								itemReady = true;
								// The condition is evaluated exactly once per element, in order.
								// This matters for stateful predicates such as the counter in
								// takeAtMost.
								finished = stoppingCondition
										.evaluate(currentItem);
								return true;
							} else {
								return false;
							}
						}
					}
				};
			}
		};
	}

	public static <T> Iterable<T> stopBeforeFirst(Iterable<T> iterable,
			Predicate<T> stoppingCondition) {
		// Drops the last element produced. That is the matching one whenever a match occurs;
		// otherwise the source's own last element is dropped.
		return most(stopAfterFirst(iterable, stoppingCondition));
	}

	public static <T> Iterable<T> takeAtMost(final Iterable<T> iterable,
			final int n) {
		// Stops right after the n-th element: n=3 over 5,6,7,8 gives 5,6,7. Each iterator counts
		// afresh, and n of 0 or less gives nothing.
		if (n <= 0) {
			return emptyIterable();
		}
		return new Iterable<T>() {

			public Iterator<T> iterator() {
				return stopAfterFirst(iterable, new Predicate<T>() {

					int count = 0;

					public Boolean evaluate(T t) {
						return ++count == n;
					}

				}).iterator();
			}
		};
	}

	/**
	 * Helper function: checks if an iterable has exactly n elements. (As are
	 * heterogenuous, there is no faster way to do this, must use an iterator!)
	 * 
	 * @param iterable
	 * @param n
	 *            number of elements
	 * @return true if there are exactly n elements, false otherwise
	 */
	public static <T> boolean hasNElements(final Iterable<T> iterable, int n) {
		// Reads at most n+1 elements. With n=0 it is true only for an empty iterable.
		final Iterator<T> iterator = iterable.iterator();
		for (int i = 0; i < n; i++) {
			if (iterator.hasNext()) {
				iterator.next();
			} else {
				return false;
			}
		}
		return !iterator.hasNext();
	}
	
	/**
	 * Helper function: checks if an iterable has at least n elements.
	 * 
	 * @param iterable
	 * @param n
	 *            number of elements
	 * @return true if there are at least n elements, false otherwise
	 */
	public static <T> boolean hasAtLeastNElements(final Iterable<T> iterable, int n) {
		// Reads at most n elements; with n<=0 it always returns true.
		final Iterator<T> iterator = iterable.iterator();
		for (int i = 0; i < n; i++) {
			if (iterator.hasNext()) {
				iterator.next();
			} else {
				return false;
			}
		}
		return true;
	}

	public static <S, T> Iterable<S> getFirst(Iterable<Pair<S, T>> iterable) {
		return transform(iterable, new Transformer<Pair<S, T>, S>() {
			public S evaluate(Pair<S, T> t) {
				return t.getFirst();
			}
		});
	}

	public static <S, T> Iterator<S> getFirst(Iterator<Pair<S, T>> iterator) {
		return transform(iterator, new Transformer<Pair<S, T>, S>() {
			public S evaluate(Pair<S, T> t) {
				return t.getFirst();
			}
		});
	}

	public static <S, T> Iterable<T> getSecond(Iterable<Pair<S, T>> iterable) {
		return transform(iterable, new Transformer<Pair<S, T>, T>() {
			public T evaluate(Pair<S, T> t) {
				return t.getSecond();
			}
		});
	}

	public static <S, T> Iterator<T> getSecond(Iterator<Pair<S, T>> iterator) {
		return transform(iterator, new Transformer<Pair<S, T>, T>() {
			public T evaluate(Pair<S, T> t) {
				return t.getSecond();
			}
		});
	}

	/**
	 * Infinite sequence that does not include t itself. With t=1 and f(x)=x+1 it yields 2,3,4,...
	 */
	public static <T> Iterable<T> nest(final T t, final Transformer<T, T> f) {
		return new Iterable<T>() {

			public Iterator<T> iterator() {
				return new AbstractIterator<T>() {

					T c = t;

					public boolean hasNext() {
						return true;
					}

					protected T returnNext() {
						c = f.evaluate(c);
						return c;
					}

				};
			}
		};
	}

	public static <S, T> Iterable<Pair<S, T>> transpose(
			final Iterable<S> iterable1, final Iterable<T> iterable2) {
		return new Iterable<Pair<S, T>>() {

			public Iterator<Pair<S, T>> iterator() {
				return new AbstractIterator<Pair<S, T>>() {

					Iterator<S> iterator1 = iterable1.iterator();
					Iterator<T> iterator2 = iterable2.iterator();

					public boolean hasNext() {
						// Stops at the end of the shorter iterable.
						return iterator1.hasNext() && iterator2.hasNext();
					}

					protected Pair<S, T> returnNext() {
						return Pairs.asPair(iterator1.next(), iterator2.next());
					}

				};
			}
		};
	}

	/**
	 * Adjacent pairs: a,b,c gives (a,b),(b,c). Zero or one element gives no pairs.
	 */
	public static <T> Iterable<Pair<T,T>> convolve(final Iterable<T> iterable) {
		return new Iterable<Pair<T,T>>(){

			public Iterator<Pair<T, T>> iterator() {
				final Iterator<T> iterator = iterable.iterator();
				if(!iterator.hasNext()) {
					return emptyIterator();
				} else {
					return new AbstractIterator<Pair<T,T>>() {
						T t = iterator.next();

						public boolean hasNext() {
							return iterator.hasNext();
						}

						protected Pair<T,T> returnNext() {
							// Java evaluates arguments left to right. So the first argument is the
							// old t, and the assignment then stores the new element for the next
							// pair.
							return Pairs.asPair(t, t = iterator.next());
						}
					};
				}
			}
		};
	}
	
	
	/**
	 * Two successive values are equal when equals holds, which is called on the earlier value, so
	 * that value must be non-null.
	 */
	public static <T> Iterable<T> fixedPointSequence(T initial, Transformer<T, T> f) {
		return fixedPointSequence(initial, f, new Predicate<Pair<T, T>>() {
			public Boolean evaluate(Pair<T, T> pair) {
				return pair.getFirst().equals(pair.getSecond());
			}
		});
	}

	public static <T> Iterable<T> fixedPointSequence(T initial, Transformer<T, T> f, Predicate<Pair<T,T>> relation) {
		// Pairs successive iterates f(x), f(f(x)), ... and stops before the first pair satisfying
		// the relation. Only second components are kept. With x=8 and f halving: pairs
		// (4,2),(2,1),(1,0),(0,0), giving 2,1,0. If the relation never holds, iteration never
		// ends.
		return getSecond(stopBeforeFirst(convolve(nest(initial, f)), relation));
	}
	

	/**
	 * Walks the whole sequence; in the example above this returns 0.
	 */
	public static <T> T fixedPoint(T initial, Transformer<T, T> f, Predicate<Pair<T,T>> relation) {
		return last(fixedPointSequence(initial, f, relation));
	}
	
	public static <T> T last(final Iterable<T> iterable) {
		// Lists are indexed directly instead of traversed; an empty one gives null too.
		if(iterable instanceof List<?>) {
			List<T> asList = (List<T>) iterable;
			return asList.isEmpty() ? null : asList.get(asList.size()-1);
		}
		final Iterator<T> i = iterable.iterator();
		// Stays null if the iterable yields nothing.
		T last = null;
		while(i.hasNext()) {
			last = i.next();
		}
		return last;
	}
	
	/**
	 * Constructs a new List, which reads (and caches the results) only as many
	 * elements as needed from an Iterable.
	 * 
	 * @param i
	 *            an Iterable (ideally of infinite length)
	 * @return a List representing those objects
	 */
	public static <T> List<T> asLazyList(final Iterable<T> i) {
		return new IteratorCachingList<T>(i.iterator());
	}

	/**
	 * Constructs a new List, which reads (and caches the results) only as many
	 * elements as needed.
	 * 
	 * @param i
	 *            an Iterator (ideally of infinite length)
	 * @return a List representing those objects
	 */
	public static <T> List<T> asLazyList(final Iterator<T> i) {
		return new IteratorCachingList<T>(i);
	}

	/**
	 * Constructs a new Set, which reads (and caches the results) only as many
	 * elements as needed from an Iterable.
	 * 
	 * @param i
	 *            an Iterable (ideally of infinite length)
	 * @return a Set representing those objects
	 */
	public static <T> Set<T> asLazySet(final Iterable<T> i) {
		return new IteratorCachingSet<T>(i.iterator());
	}

	/**
	 * Constructs a new Set, which reads (and caches the results) only as many
	 * elements as needed.
	 * 
	 * @param i
	 *            an Iterator (ideally of infinite length)
	 * @return a Set representing those objects
	 */
	public static <T> Set<T> asLazySet(final Iterator<T> i) {
		return new IteratorCachingSet<T>(i);
	}

	/**
	 * Copying into an ArrayList forces the whole source to be read. This never returns for an
	 * infinite source.
	 */
	public static <T> List<T> cache(final Iterable<T> iterable) {
		return new ArrayList<T>(new IteratorCachingList<T>(iterable.iterator()));
	}
	
	public static <T> List<T> cache(final Iterator<T> iterator) {
		return new ArrayList<T>(new IteratorCachingList<T>(iterator));
	}

	/**
	 * Both ends are inclusive: range(1,3) gives 1,2,3. It is empty when from > to.
	 */
	public static Iterable<Integer> range(final int from, final int to) {
		return new Iterable<Integer>() {
			public Iterator<Integer> iterator() {
				return new AbstractIterator<Integer>() {
					// Starts one below from, so that the first ++i yields from.
					int i = from - 1;

					@Override
					public boolean hasNext() {
						return i < to;
					}

					@Override
					public Integer returnNext() {
						return ++i;
					}
				};
			}
		};
	}
	
	/**
	 * Counts by full traversal, so an infinite iterable never returns.
	 */
	public static <T> long sizeOf(Iterable<T> iterable) {
		long result = 0;
		for(T t : iterable) {
			++result;
		}
		return result;
	}
	
	public static <T> boolean isEmpty(Iterable<T> iterable) {
		// Uses a fresh iterator and reads no element.
		return !iterable.iterator().hasNext();
	}
	
	/**
	 * Start a new thread traversing the entire Iterable, then return.
	 * @param iterable
	 */
	public static <T> void traverseInThread(final Iterable<T> iterable) {
		// Elements are discarded, so only the side effects of iterating matter. The call returns
		// without waiting for the thread.
		new Thread() {
			public void run() { for(T t : iterable) {} } 
		}.start();
	}
	
	public static <T> Iterable<T> removeDuplicates(Iterable<T> iterable) {
		return new RemoveDuplicatesIterable<T>(iterable);
	}
}
