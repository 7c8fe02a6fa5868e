package net.ixdator.iterables.files;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import net.ixdator.iterables.AbstractIterator;
import net.ixdator.iterables.Iterables;

class LinesFromFile implements Iterable<String> {
	private final File file;

	LinesFromFile(File file) {
		this.file = file;
	}

	/**
	 * Each call opens a new reader, closed once the lines are spent. A missing file gives an empty
	 * iterator. A read error ends iteration or yields a null line.
	 */
	@Override
	public Iterator<String> iterator() {
		final BufferedReader in;
		try {
			in = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			return Iterables.emptyIterator();
		}
		return new AbstractIterator<String>() {
			@Override
			public boolean hasNext() {
				try {
					if (in.ready()) {
						return true;
					}
					in.close();
					return false;
				} catch (IOException e) {
					return false;
				}
			}

			@Override
			protected String returnNext() {
				try {
					return in.readLine();
				} catch (IOException e) {
					return null;
				}
			}
		};
	}

}
