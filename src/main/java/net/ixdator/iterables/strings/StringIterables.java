/*
 * Joins strings in order with no separator, from an Iterable or an array; a null element appends
 * the text "null", and empty input gives an empty string.
 */
package net.ixdator.iterables.strings;

public class StringIterables {

	private StringIterables() {
	}

	private Object readResolve() {
		return null;
	}

	public static String concatenate(Iterable<String> strings) {
		StringBuilder result = new StringBuilder();
		for (String string : strings) {
			result.append(string);
		}
		return result.toString();
	}

	public static String concatenate(String[] strings) {
		StringBuilder result = new StringBuilder();
		for (String string : strings) {
			result.append(string);
		}
		return result.toString();
	}
	
}
