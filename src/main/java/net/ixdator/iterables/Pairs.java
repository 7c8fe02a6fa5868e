/*
 * Static helpers that build pairs from lists or values and take pairs apart through transformers;
 * the results hold references to their inputs rather than copies.
 */
package net.ixdator.iterables;

import java.util.List;

import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Transformer;

public class Pairs {
	private Pairs() {
	};

	private Object readResolve() {
		return null;
	}
	
	public static <S, T> List<Pair<S, T>> transpose(final List<S> sList, final List<T> tList) {
		// Equal sizes are required here, so the pair list covers every element of both lists and
		// none is silently dropped.
		if (sList.size() != tList.size()) {
			throw new IllegalArgumentException("Tried to transpose lists of unequal lengths.");
		}
		
		return new ListOfPairs<S,T>(sList, tList);
	}

	@SuppressWarnings("unchecked")
	public static <S, T, U extends S, V extends T> Pair<S, T> asPair(final U s, final V t) {
		return new Pair<S, T>() {
			@Override
			public S getFirst() {
				return s;
			}

			@Override
			public T getSecond() {
				return t;
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <S, T> Transformer<Pair<S, T>, S> first() {
		return new Transformer<Pair<S, T>, S>() {
			@Override
			public S evaluate(Pair<S, T> t) {
				return t.getFirst();
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <S, T> Transformer<Pair<S, T>, T> second() {
		return new Transformer<Pair<S, T>, T>() {
			@Override
			public T evaluate(Pair<S, T> t) {
				return t.getSecond();
			}
		};
	}

	/**
	 * Lazily pairs the first value with each element of the second; input.getFirst() is called
	 * afresh for every pair produced.
	 */
	public static <S, T> Iterable<Pair<S, T>> distribute(final Pair<S, ? extends Iterable<T>> input) {
		return Iterables.transform(input.getSecond(), new Transformer<T, Pair<S, T>>() {
			@Override
			public Pair<S, T> evaluate(T t) {
				return asPair(input.getFirst(), t);
			}
		});
	}
}
