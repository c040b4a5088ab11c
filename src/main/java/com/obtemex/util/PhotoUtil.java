/*
 * Makes fixed-size thumbnails from a file path or a content Uri in two decoding passes. The first
 * pass reads only the image bounds, sampleSize picks a power-of-two reduction, and the second pass
 * decodes the reduced bitmap, which thumbnail then crops and scales to the exact size.
 */
package com.obtemex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class PhotoUtil {

	/**
	 * 按路径取缩略图
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return thumbnail(BitmapFactory.decodeFile(imagePath, options), width, height);
	}

	/**
	 * 按Uri(相册)取缩略图
	 */
	public static Bitmap getImageThumbnail(Uri uri, int width, int height, Context context) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The stream is opened twice because the bounds pass consumes it; any IOException,
			// including a Uri that cannot be opened, is logged and gives null.
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return thumbnail(bitmap, width, height);
		} catch (IOException e) {
			CCLog.e(e.getMessage());
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int size = 1;
		// The size doubles as long as halving again still covers the target on both sides.
		// Example: 4000x3000 to 200x200 gives 2, 4, 8, then stops because 3000 / 16 = 187 < 200,
		// so the image decodes at 500x375.
		while (options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
			size *= 2;
		}
		return size;
	}

	private static Bitmap thumbnail(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
