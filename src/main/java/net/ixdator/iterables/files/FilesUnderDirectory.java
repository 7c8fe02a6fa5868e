/*
 * Walks a file tree through Iterables.buildTreeIterable, treating any non-directory as a leaf and
 * expanding each directory into its children sorted by path string. iterator() hands out the
 * iterable built once in the constructor.
 */
package net.ixdator.iterables.files;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.ixdator.iterables.Iterables;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

class FilesUnderDirectory implements Iterable<File> {
	private final Iterable<File> iterable;

    private final Predicate<File> isNotDirectory = new Predicate<File>() {
        @Override
        public Boolean evaluate(File x) {
            return !x.isDirectory();
        }
    };

    private final Transformer<File, Iterable<File>> containedFiles = new Transformer<File, Iterable<File>>() {
        @Override
        public Iterable<File> evaluate(File x) {
        	// listFiles gives null for a non-directory or unreadable path; that becomes an empty
        	// child list instead of a failure.
        	File[] filesOrNull = x.listFiles();
        	if (filesOrNull == null) {
             	return Collections.emptyList();
        	}
        	List<File> files = Arrays.asList(filesOrNull);
        	// Sorting by full path string makes the order repeatable, since listFiles promises
        	// none.
        	Collections.sort(files, new Comparator<File>() {
                @Override
            	public int compare(File f1, File f2) {
            		return f1.toString().compareTo(f2.toString());
            	}
            });
            return files;
        }
    };

	FilesUnderDirectory(File file) {
		iterable = Iterables.buildTreeIterable(file, isNotDirectory, containedFiles);
	}

	@Override
	public Iterator<File> iterator() {
		return iterable.iterator();
	}
}
