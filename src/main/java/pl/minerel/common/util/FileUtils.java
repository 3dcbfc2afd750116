package pl.minerel.common.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.App;

/**
 * File utility class wrapping file operations
 */
public class FileUtils {

	/**
	 * Resolved when the class loads, so App.getAppContext must already be set, or class
	 * initialisation fails.
	 */
	private static final String authority = App.getAppContext().getString(R.string.file_provider_authorities);

	/**
	 * Saves a bitmap to a given file with specifies compression quality percentage (0-100).
	 *
	 * @param bitmap a bitmap to compress
	 * @param file destination file
	 * @param quality compression quality
	 * @return true if file was saved successfully
	 */
	public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
		try (FileOutputStream fo = new FileOutputStream(file)) {
			// Always writes JPEG, whatever the file name; quality runs from 0 to 100. Any
			// exception, including one from a null bitmap, gives false.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies an Uri from content or file to a file.
	 *
	 * @param fromUri initial uri content
	 * @param toFile destination file
	 * @return true if file was copied successfully
	 */
	public static boolean copyUriToFile(Uri fromUri, File toFile) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = App.getAppContext().getContentResolver().openInputStream(fromUri);

			// A null stream from the resolver is reported as a failed copy.
			if (inputStream == null) {
				return false;
			}

			// Creates toFile or truncates an existing one before any bytes are copied.
			outputStream = new FileOutputStream(toFile);

			int read;
			// Copies in 10 KB chunks until read returns -1.
			byte[] bytes = new byte[10240];
			while ((read = inputStream.read(bytes)) >= 0) {
				outputStream.write(bytes, 0, read);
			}
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Copies file to a another file using NIO
	 * @param sourceFile
	 * @param destFile
	 * @return true if file was copied successfully
	 */
	public static boolean copyFile(File sourceFile, File destFile) {
		try {
			// A missing source gives false and leaves destFile untouched.
			if (sourceFile.exists()) {
				try (FileChannel src = new FileInputStream(sourceFile).getChannel();
					 // Opening the output stream truncates any existing destination file.
					 FileChannel dst = new FileOutputStream(destFile).getChannel()) {
					dst.transferFrom(src, 0, src.size());
				}
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Converts File to Uri with required FileProvider.
	 * The URI schema of the FileProvider must be declared using tag <provider>
	 * with the "android:authorities" attribute.
	 *
	 * @param image the input to read file from
	 * @return Uri that represents the file
	 */
	public static Uri getUriForFile(File image) {
		// authority must match a provider declared in the manifest for this file's location, or
		// FileProvider throws IllegalArgumentException.
		return FileProvider.getUriForFile(App.getAppContext(), authority, image);
	}

	/**
	 * Lists the files of a folder sorted by last modification time.
	 * @param folder
	 * @return
	 */
	public static List<File> listSortedFiles(File folder) {
		List<File> files;
		try {
			// listFiles returns null when folder is not a readable directory; that case gives an
			// empty list.
			File[] fileArr = folder.listFiles(FileOnlyFilter.getInstance());
			if (fileArr == null) {
				files = new ArrayList<>();
			}
			else {
				// Ascending by modification time, so the oldest file comes first.
				Arrays.sort(fileArr, ModifiedComparator.getInstance());
				// Arrays.asList gives a fixed-size list, while empty results are ArrayLists, so
				// callers must not add to a non-empty result.
				files = Arrays.asList(fileArr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			files = new ArrayList<>();
		}

		return files;
	}

	/**
	 * File comparator that is used to sort images in correct order.
	 *
	 * @param image1 the first image
	 * @param image2 the second image
	 * @return compare value
	 */
	static int compareByModified(File image1, File image2) {
		// Reduced to -1, 0 or 1 instead of casting the long difference to int, which would
		// overflow for gaps over about 24.8 days (2^31 ms).
		long compareDate = image1.lastModified() - image2.lastModified();
		return (compareDate > 0) ? 1 : (compareDate == 0) ? 0 : -1;
	}
}
