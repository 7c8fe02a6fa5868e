/*
 * Factories for file tests: existence, emptiness, name and extension checks, and whether the
 * content starts or ends with given bytes. The byte tests open the file read-only with
 * RandomAccessFile and compare the pattern chunk by chunk as it is read. They return false on any
 * IOException instead of throwing, and close the file on every path out.
 */
package net.ixdator.iterables.files;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.ixdator.iterables.interfaces.Predicate;

public class FilePredicates {

	private FilePredicates() {
	}
	
	private Object readResolve() {
		return null;
	}

	public static Predicate<File> exists() {
		return new Predicate<File>() {

			@Override
			public Boolean evaluate(File f) {
				return f.exists();
			}
			
		};

	}
	
	public static Predicate<File> beginsWithBytes(final byte[] bytes) {
		return new Predicate<File>() {
			@Override
			public Boolean evaluate(File file) {
				if (!file.exists() && !file.isFile()) {
					return false;
				}
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(file, "r");
					long len = raf.length();
					int bl = bytes.length;
					// A file shorter than the pattern cannot match. With an empty pattern the read
					// loop is skipped and the result is true for any file that opens.
					if( len < bl) return false;
					byte[] buffer = new byte[bl];
					int offset = 0;
					// read may return fewer bytes than asked, so each chunk is compared at its own
					// offset before reading on; -1 means the file ended early.
					while (offset < bl) {
						int bytesRead = raf.read(buffer, offset, bl - offset);
						if (bytesRead == -1)
							return false;
						for( int i = offset; i < offset + bytesRead; i++) {
							if( bytes[i] != buffer[i]) {
								return false;
							}
						}
						offset += bytesRead;
					}
					return true;
				}
				catch (IOException e) {
					return false; 
				} finally {
					// Runs after every early return as well, so each mismatch still releases the
					// file.
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException ignoredE) {
						}
					}
				}
			}					
		};
	}

	public static Predicate<File> endsWithBytes(final byte[] bytes) {
		return new Predicate<File>() {
			@Override
			public Boolean evaluate(File file) {
				if (!file.exists() && !file.isFile()) {
					return false;
				}
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(file, "r");
					long len = raf.length();
					int bl = bytes.length;
					if( len < bl) return false;
					// Jumps to the last bl bytes: a 10-byte file and a 4-byte pattern start
					// reading at offset 6.
					raf.seek(len - bl);
					byte[] buffer = new byte[bl];
					int offset = 0;
					while (offset < bl) {
						int bytesRead = raf.read(buffer, offset, bl - offset);
						if (bytesRead == -1)
							return false;
						for( int i = offset; i < offset + bytesRead; i++) {
							if( bytes[i] != buffer[i]) {
								return false;
							}
						}
						offset += bytesRead;
					}
					return true;
				}
				catch (IOException e) {
					return false; 
				} finally {
					if (raf != null) {
						try {
							raf.close();
						} catch (IOException ignoredE) {
						}
					}
				}
			}					
		};
	}

	public static Predicate<File> empty() {
		return new Predicate<File>() {
			@Override
			public Boolean evaluate(File file) {
				// Only an existing regular file of length 0 passes; directories and missing files
				// fail.
				return file.exists() && file.isFile() && file.length() == 0;
			}			
		};
	}

	public static Predicate<File> hasExtension(final String extension) {
		return new Predicate<File>() {
			@Override
			public Boolean evaluate(File file) {
				// The dot is added here, so pass the extension without it: "txt" matches "a.txt"
				// but not "atxt". Missing files fail.
				return file.exists() && file.getName().endsWith("." + extension);
			}			
		};
	}
	
	public static Predicate<File> filenamePredicate(final Predicate<String> filenamePredicate) {
		return new Predicate<File>() {
			@Override
			public Boolean evaluate(File file) {
				return filenamePredicate.evaluate(file.getName()); 
			}			
		};
	}

}
