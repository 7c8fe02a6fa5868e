/*
 * Presents two lists as one read-only list of pairs, sized to the shorter list; each pair reads
 * both lists at its index on every getter call, so later changes to either list show through.
 */
package net.ixdator.iterables;

import java.util.AbstractList;
import java.util.List;

import net.ixdator.iterables.interfaces.Pair;

class ListOfPairs<F,S> extends AbstractList<Pair<F,S>> implements List<Pair<F,S>> {
	private final int size;
	private final List<F> firstList;
	private final List<S> secondList;
	
	ListOfPairs(List<F> firstList, List<S> secondList) {
		this.firstList = firstList;
		this.secondList = secondList;
		// Example: sizes 3 and 5 give a size of 3, so iteration never reaches the last two
		// elements of the longer list.
		size = firstList.size() < secondList.size() ? firstList.size() : secondList.size();
	}
	
	@Override
	public Pair<F,S> get(final int index) {
		return new Pair<F,S>() {
			@Override
			public F getFirst() {
				return firstList.get(index);
			}

			@Override
			public S getSecond() {
				return secondList.get(index);
			}
		};
	}

	@Override
	public int size() {
		return size;
	}

}
