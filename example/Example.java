/*
 * Chains a file listing, a per-file count of non-empty lines and a cap of five into one lazy
 * pipeline. Each count is computed only when the loop asks for the next element, so files past the
 * fifth are never read.
 */
import java.io.File;

import net.ixdator.iterables.Iterables;
import net.ixdator.iterables.Predicates;
import net.ixdator.iterables.files.FileIterables;
import net.ixdator.iterables.files.FilePredicates;
import net.ixdator.iterables.interfaces.Transformer;

/**
 * Prints the first five .java files under the folder named on the command line, each with its
 * count of non-empty lines.
 */
public class Example {
	public static void main(String[] args) {
		// args[0] must be present, or this throws ArrayIndexOutOfBoundsException before anything
		// is listed.
		Iterable<File> files = FileIterables.filesUnder(args[0], FilePredicates.hasExtension("java"));
		Iterable<String> counts = Iterables.transform(files, new Transformer<File, String>() {
			public String evaluate(File file) {
				return file + ": " + Iterables.sizeOf(Iterables.filter(FileIterables.lines(file), Predicates.nonEmptyString));
			}
		});
		for (String count : Iterables.takeAtMost(counts, 5)) {
			System.out.println(count);
		}
	}
}
