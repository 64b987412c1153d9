/*
 * Keeps one static folder for picture files, chosen when createDefaultFolder runs, and builds file
 * paths inside it. saveImageFile copies any readable URI there under a timestamped name and
 * creates the folder on demand. createFile relies on the folder already being set.
 */
package com.renravex.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app's default picture folder (the app's external pictures folder, or its
 * internal files folder when there is no external storage).
 */
public class FileUtils {

	private static File defaultFolder;

	public static void createDefaultFolder(Context context) {
		File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Null here means the external folder cannot be reached. The internal files folder is used
		// instead.
		if (folder == null) {
			folder = context.getFilesDir();
		}
		if (!folder.exists()) {
			folder.mkdirs();
		}
		defaultFolder = folder;
	}

	/**
	 * A file of the given name in the default folder (createDefaultFolder must have run).
	 */
	public static File createFile(String fileName) {
		return new File(defaultFolder, fileName);
	}

	/**
	 * Copies the image at uri into the default folder, unless it is already a file there.
	 */
	public static void saveImageFile(Context context, Uri uri) {
		if (uri == null) {
			return;
		}
		if (defaultFolder == null) {
			createDefaultFolder(context);
		}
		// A file URI whose parent is already the default folder is skipped, since it would be
		// copied into its own folder. URIs with any other scheme are copied.
		if ("file".equals(uri.getScheme()) && uri.getPath() != null
				&& defaultFolder.equals(new File(uri.getPath()).getParentFile())) {
			return;
		}

		// Names take the form image_<milliseconds>.jpg, using the current time.
		File target = createFile("image_" + System.currentTimeMillis() + ".jpg");
		InputStream input = null;
		OutputStream output = null;
		try {
			input = context.getContentResolver().openInputStream(uri);
			output = new FileOutputStream(target);
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed in finally, so a failed copy still releases them. Errors are
			// only printed and never reach the caller.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
