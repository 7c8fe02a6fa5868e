package net.ixdator.iterables.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import net.ixdator.iterables.AbstractIterator;
import net.ixdator.iterables.Iterables;
import net.ixdator.iterables.Pairs;
import net.ixdator.iterables.Predicates;
import net.ixdator.iterables.interfaces.Pair;
import net.ixdator.iterables.interfaces.Predicate;
import net.ixdator.iterables.interfaces.Transformer;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

public class FileIterables {

	private FileIterables() {
	}

	private Object readResolve() {
		return null;
	}

	public static Iterable<InputStream> zipEntries(final File file) {
		return zipEntries(file, Predicates.<String> yes());
	}

	/**
	 * Returns an empty iterable if file is null or cannot be opened as a zip, so callers never see
	 * ZipException or IOException. The zip file is closed once a pass has spent its entries, so read
	 * each stream before asking for the next; a later pass opens the file again.
	 */
	public static Iterable<InputStream> zipEntries(final File file, final Predicate<String> filenamePredicate) {
		if (file == null) {
			return Iterables.emptyIterable();
		}
		final ZipFile zf;
		try {
			zf = new ZipFile(file);
		} catch (ZipException e) {
			return Iterables.emptyIterable();
		} catch (IOException e) {
			return Iterables.emptyIterable();
		}
		// The name filter runs before the transform, so rejected entries are never passed to
		// getInputStream. Entries whose stream fails are dropped by the outer nonnull filter.
		final Iterable<InputStream> entries = Iterables.concatenate(Iterables.filter(Iterables.transform(Iterables.filter(Collections.list(zf.entries()), new Predicate<ZipEntry>() {
			@Override
			public Boolean evaluate(ZipEntry zipEntry) {
				return filenamePredicate.evaluate(zipEntry.getName());
			}

		}), new Transformer<ZipEntry, InputStream>() {

			@Override
			public InputStream evaluate(ZipEntry e) {
				try {
					return zf.getInputStream(e);
				} catch (IOException e1) {
					// This null is removed by the nonnull filter applied below.
					return null;
				}
			}
		}), Predicates.<InputStream> nonnull()), new Iterable<InputStream>() {

			@Override
			public Iterator<InputStream> iterator() {
				// Asked for only once the entries are spent: the zip file is closed then.
				try {
					zf.close();
				} catch (IOException e) {
					// Nothing more is read from it.
				}
				return Iterables.emptyIterator();
			}
		});
		return new Iterable<InputStream>() {
			boolean walked = false;

			@Override
			public Iterator<InputStream> iterator() {
				// The first pass reads the zip file opened above.
				if (walked) {
					return zipEntries(file, filenamePredicate).iterator();
				}
				walked = true;
				return entries.iterator();
			}
		};
	}

	/**
	 * Lookahead iterator: hasNext fetches and caches one entry, so repeated hasNext calls do not
	 * skip entries. A read error ends iteration.
	 */
	private static Iterator<TarEntry> getTarEntries(final TarInputStream tis) {
		return new AbstractIterator<TarEntry>() {
			TarEntry entry = null;

			@Override
			public boolean hasNext() {
				if (entry == null) {
					try {
						entry = tis.getNextEntry();
					} catch (IOException e) {
						return false;
					}
				}
				return entry != null;
			}

			@Override
			protected TarEntry returnNext() {
				TarEntry lastEntry = entry;
				// Clearing the cache makes the next hasNext advance the stream.
				entry = null;
				return lastEntry;
			}
		};
	}

	/**
	 * Every pair's second element is the same TarInputStream. Its contents belong to that entry
	 * only until the iterator moves on, so read each entry before advancing.
	 */
	public static Iterator<Pair<String, InputStream>> untar(InputStream is) {
		final TarInputStream tis = new TarInputStream(is);

		return Iterables.transform(getTarEntries(tis), new Transformer<TarEntry, Pair<String, InputStream>>() {

			@Override
			public Pair<String, InputStream> evaluate(TarEntry entry) {
				return Pairs.asPair(entry.getName(), tis);
			}
		});
	}

	public static Iterable<File> filesUnder(String filename) {
		return filesUnder(new File(filename));
	}

	public static Iterable<File> filesUnder(String filename, final Predicate<File> includeFiles) {
		return filesUnder(new File(filename), includeFiles);
	}

	public static Iterable<File> filesUnder(File file) {
		return filesUnder(file, Predicates.<File>yes());
	}

	/**
	 * Yields the files under file, visiting each directory's children in path order, then keeps
	 * those accepted by includeFiles.
	 */
	public static Iterable<File> filesUnder(File file, final Predicate<File> includeFiles) {
		return Iterables.filter(new FilesUnderDirectory(file), includeFiles);
	}

	public static Iterable<String> lines(String filename) {
		return new LinesFromFile(new File(filename));
	}

	public static Iterable<String> lines(File file) {
		return new LinesFromFile(file);
	}

}
