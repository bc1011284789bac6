/*
 * Writes bitmaps to files and converts NV21 camera frames to bitmaps. Every save overload ends in
 * the File-and-recycle variant, with recycle defaulting to false and string paths resolved through
 * FileUtils.getFileByPath.
 */
package com.valvolin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
	private static boolean isEmptyBitmap(final Bitmap src) {
		return src == null || src.getWidth() == 0 || src.getHeight() == 0;
	}

	public static boolean save(final Bitmap src, final String filePath, final Bitmap.CompressFormat format) {
		return save(src, FileUtils.getFileByPath(filePath), format, false);
	}

	public static boolean save(final Bitmap src, final File file, Bitmap.CompressFormat format) {
		return save(src, file, format, false);
	}

	public static boolean save(final Bitmap src, final String filePath, Bitmap.CompressFormat format, boolean recycle) {
		return save(src, FileUtils.getFileByPath(filePath), format, recycle);
	}

	public static boolean save(final Bitmap src, final File file, Bitmap.CompressFormat format, boolean recycle) {
		// A null or zero-sized bitmap, or a file that cannot be created or found, returns false
		// before any stream is opened.
		if (isEmptyBitmap(src) || !FileUtils.createOrExistsFile(file)) {
			return false;
		}
		System.out.println(src.getWidth() + ", " + src.getHeight());
		BufferedOutputStream os = null;
		boolean result = false;
		try {
			os = new BufferedOutputStream(new FileOutputStream(file));
			// Quality 100 is the highest setting, and PNG ignores it. The bitmap is recycled only
			// after compress and only on request, so callers must not touch src afterwards when
			// recycle is true.
			result = src.compress(format, 100, os);
			if (recycle && !src.isRecycled()) {
				src.recycle();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeIO(os);
		}
		return result;
	}

	/**
	 * 将视频流转换成bitmap
	 */
	public static Bitmap getBitmapFromByte(byte[] data, int width, int height) {
		// BitmapFactory cannot decode raw NV21, so the frame is first compressed to an in-memory
		// JPEG at quality 100 and then decoded. data must hold a full width x height NV21 frame,
		// and the method returns null if JPEG compression fails.
		YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
		ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
		if (!image.compressToJpeg(new Rect(0, 0, width, height), 100, stream)) {
			return null;
		}

		byte[] byteArray = stream.toByteArray();
		return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
	}
}
