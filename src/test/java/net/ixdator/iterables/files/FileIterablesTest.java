/*
 * Tests the file helpers on real files made in a JUnit TemporaryFolder: zip and tar archives
 * written with java.util.zip and org.apache.tools.tar, small folder trees, and text files. write
 * creates parent folders and UTF-8 content. isOpen lets a test check that an iteration run to its
 * end leaves no file handle open, which works only where /proc/self/fd exists.
 */
package net.ixdator.iterables.files;

import static java.util.Arrays.asList;
import static net.ixdator.iterables.Iterables.cache;
import static net.ixdator.iterables.Iterables.isEmpty;
import static net.ixdator.iterables.TestHelpers.read;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.ixdator.iterables.Predicates;
import net.ixdator.iterables.interfaces.Pair;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIterablesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File write(String path, String content) throws IOException {
		File file = new File(folder.getRoot(), path);
		// Creates any missing parent folders, so paths such as a/x.java can be written directly.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes("UTF-8"));
		// Closed before returning, so later isOpen checks do not see this handle.
		out.close();
		return file;
	}

	/** Whether this process holds file open, as Linux's /proc/self/fd shows. */
	static boolean isOpen(File file) throws IOException {
		// Each entry is a symbolic link named by descriptor number, and its canonical path is the
		// file it points to.
		for (File descriptor : new File("/proc/self/fd").listFiles()) {
			if (descriptor.getCanonicalFile().equals(file.getCanonicalFile())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void zipEntriesAreStreamsOptionallyByName() throws IOException {
		File zip = folder.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String name : asList("one.txt", "two.csv")) {
			out.putNextEntry(new ZipEntry(name));
			// Each entry's content is its own name, so read(...) can be checked against that name.
			out.write(name.getBytes("UTF-8"));
		}
		out.close();
		List<String> contents = new ArrayList<String>();
		for (InputStream in : FileIterables.zipEntries(zip)) {
			contents.add(read(in));
		}
		assertEquals(asList("one.txt", "two.csv"), contents);
		// Iterating every entry must leave the zip file closed afterwards.
		assertFalse(isOpen(zip));
		Iterable<InputStream> csvs = FileIterables.zipEntries(zip, Predicates.equality("two.csv"));
		// Two passes check that the same Iterable can be iterated again and still yields only
		// two.csv.
		for (int pass = 0; pass < 2; pass++) {
			Iterator<InputStream> csv = csvs.iterator();
			assertEquals("two.csv", read(csv.next()));
			assertFalse(csv.hasNext());
		}
	}

	@Test
	public void zipEntriesOfNullOrOfANonZipAreEmpty() throws IOException {
		// A null file and a file that is not a zip both give an empty Iterable, not an exception.
		assertTrue(isEmpty(FileIterables.zipEntries(null)));
		assertTrue(isEmpty(FileIterables.zipEntries(write("plain.zip", "no zip here"))));
	}

	@Test
	public void untarGivesNamesWithTheirContents() throws IOException {
		File tar = folder.newFile("a.tar");
		TarOutputStream out = new TarOutputStream(new FileOutputStream(tar));
		for (String name : asList("x.txt", "y.txt")) {
			TarEntry entry = new TarEntry(name);
			// The size is set before putNextEntry because tar headers record it. It equals the
			// byte count since the names are ASCII.
			entry.setSize(name.length());
			out.putNextEntry(entry);
			out.write(name.getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		Iterator<Pair<String, InputStream>> entries = FileIterables.untar(new FileInputStream(tar));
		// next() alone fetches each entry; every stream is read before moving on.
		for (String name : asList("x.txt", "y.txt")) {
			Pair<String, InputStream> entry = entries.next();
			assertEquals(name, entry.getFirst());
			assertEquals(name, read(entry.getSecond()));
		}
		// After the last entry the iterator reports that there are no more.
		assertFalse(entries.hasNext());
	}

	@Test
	public void filesUnderVisitsNestedFoldersInPathOrder() throws IOException {
		// b is created before the a folder, so the expected order comes from the paths rather than
		// from creation order.
		File b = write("b.txt", "");
		File ax = write("a/x.java", "");
		File ay = write("a/y.txt", "");
		// An empty folder contributes nothing and is not listed itself.
		new File(folder.getRoot(), "c").mkdir();
		assertEquals(asList(ax, ay, b), cache(FileIterables.filesUnder(folder.getRoot())));
		// The String-path overload with a filter keeps only the .txt files, dropping a/x.java.
		assertEquals(asList(ay, b), cache(FileIterables.filesUnder(folder.getRoot().getPath(), FilePredicates.hasExtension("txt"))));
	}

	@Test
	public void linesOfAFileAndOfAMissingOne() throws IOException {
		File file = write("lines.txt", "one\n\nthree\n");
		// Line terminators are dropped, and the empty middle line is kept.
		assertEquals(asList("one", "", "three"), cache(FileIterables.lines(file)));
		assertFalse(isOpen(file));
		assertEquals(asList("one", "", "three"), cache(FileIterables.lines(file.getPath())));
		// A missing file yields no lines rather than throwing.
		assertTrue(isEmpty(FileIterables.lines(new File(folder.getRoot(), "missing.txt"))));
	}

	@Test
	public void filePredicates() throws IOException {
		File file = write("data.bin", "abcdef");
		File empty = write("empty.txt", "");
		File missing = new File(folder.getRoot(), "missing.txt");
		assertTrue(FilePredicates.exists().evaluate(file));
		assertFalse(FilePredicates.exists().evaluate(missing));
		assertTrue(FilePredicates.beginsWithBytes("abc".getBytes("UTF-8")).evaluate(file));
		assertFalse(FilePredicates.beginsWithBytes("abd".getBytes("UTF-8")).evaluate(file));
		assertTrue(FilePredicates.endsWithBytes("def".getBytes("UTF-8")).evaluate(file));
		assertFalse(FilePredicates.endsWithBytes("abc".getBytes("UTF-8")).evaluate(file));
		assertTrue(FilePredicates.empty().evaluate(empty));
		assertFalse(FilePredicates.empty().evaluate(file));
		// A folder, here one holding the files written above, is not empty in this sense.
		assertFalse(FilePredicates.empty().evaluate(folder.getRoot()));
		assertTrue(FilePredicates.hasExtension("txt").evaluate(empty));
		// hasExtension is false for a file that does not exist, even when its name ends in .txt.
		assertFalse(FilePredicates.hasExtension("txt").evaluate(missing));
		// A name that ends in bin with no dot before it does not have the bin extension.
		assertFalse(FilePredicates.hasExtension("bin").evaluate(write("databin", "")));
		assertTrue(FilePredicates.filenamePredicate(Predicates.equality("data.bin")).evaluate(file));
	}

	@Test
	public void bytePredicatesAreFalseForAShorterOrMissingFile() throws IOException {
		File file = write("short.bin", "ab");
		byte[] longer = "abc".getBytes("UTF-8");
		// A prefix or suffix longer than the file cannot match, and a missing file or a folder
		// gives false rather than an exception.
		assertFalse(FilePredicates.beginsWithBytes(longer).evaluate(file));
		assertFalse(FilePredicates.endsWithBytes(longer).evaluate(file));
		assertFalse(FilePredicates.beginsWithBytes(longer).evaluate(new File(folder.getRoot(), "missing")));
		assertFalse(FilePredicates.beginsWithBytes(longer).evaluate(folder.getRoot()));
	}
}
