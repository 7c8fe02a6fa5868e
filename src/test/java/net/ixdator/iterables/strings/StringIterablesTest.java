/*
 * Checks that concatenate joins a list or an array of strings with nothing between them.
 */
package net.ixdator.iterables.strings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringIterablesTest {

	@Test
	public void concatenateJoinsWithNoSeparator() {
		assertEquals("ab", StringIterables.concatenate(asList("a", "b")));
		assertEquals("ab", StringIterables.concatenate(new String[] { "a", "b" }));
		// Empty input gives the empty string rather than null.
		assertEquals("", StringIterables.concatenate(new String[0]));
	}
}
