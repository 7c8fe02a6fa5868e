/*
 * Builds a fixed triple holding references to three values; the X, Y and Z bounds let subtypes be
 * passed where the triple is typed by their supertypes.
 */
package net.ixdator.iterables;

import net.ixdator.iterables.interfaces.Triple;

public class Triples {
	private Triples() {
	};

	private Object readResolve() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <S, T, U, X extends S, Y extends T, Z extends U> Triple<S, T, U> asTriple(final X x, final Y y,
			final Z z) {
		return new Triple<S, T, U>() {
			@Override
			public S getFirst() {
				return x;
			}

			@Override
			public T getSecond() {
				return y;
			}

			@Override
			public U getThird() {
				return z;
			}
		};
	}
}
