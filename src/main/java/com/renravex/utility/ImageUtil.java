/*
 * Decodes in two passes. The first reads only the bounds; the second reopens the stream and
 * decodes with a sample size chosen from those bounds.
 */
package com.renravex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images through the content resolver.
 */
public class ImageUtil {

	/**
	 * Decodes the image at uri, sampled down by a power of two as far as its longer side stays at
	 * least size pixels. Returns null when the data is not an image.
	 */
	public static Bitmap getThumbnail(Context context, Uri uri, int size) throws FileNotFoundException, IOException {
		BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels. It consumes
		// the stream, so the stream is opened again below.
		boundsOptions.inJustDecodeBounds = true;
		InputStream input = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(input, null, boundsOptions);
		} finally {
			input.close();
		}
		if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
			return null;
		}

		int originalSize = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
		int sampleSize = 1;
		// Example: a 4000x3000 image with size 900. 4000/2=2000 and 4000/4=1000 are both at least
		// 900, but 4000/8=500 is not, so sampleSize is 4 and the result is about 1000x750. A size
		// of 0 or less keeps sampleSize at 1.
		while (size > 0 && originalSize / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		input = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(input, null, options);
		} finally {
			input.close();
		}
	}
}
