/*
 * show lets tests compare sequences of pairs with plain string lists, and read lets them compare
 * stream contents with strings.
 */
package net.ixdator.iterables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Transformer;

/**
 * Shared by the tests: pairs shown as "first=second", and a stream read to its end.
 */
public class TestHelpers {

	public static <S, T> List<String> show(Iterable<? extends Pair<S, T>> pairs) {
		return Iterables.cache(Iterables.transform(pairs, new Transformer<Pair<S, T>, String>() {
			public String evaluate(Pair<S, T> pair) {
				return pair.getFirst() + "=" + pair.getSecond();
			}
		}));
	}

	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		// Reads one byte at a time until -1, the end of the stream, and leaves closing the stream
		// to the caller.
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		// Decoding only once, at the end, keeps multi-byte UTF-8 characters whole.
		return out.toString("UTF-8");
	}
}
