package com.garvinex.freshpoint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks photos before they are uploaded.
 */
public class ComPress2 {

	private static final int MAX_KB = 100;

	/**
	 * Decodes the file at about 480 by 800.
	 */
	public static Bitmap compressImageFromFile(String path) {
		return BitmapHelper.decodeSampledBitmapFromFile(path, 480, 800);
	}

	/**
	 * Decodes the file at about the screen's size.
	 */
	public static Bitmap getimage(String path, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return BitmapHelper.decodeSampledBitmapFromFile(path, dm.widthPixels, dm.heightPixels);
	}

	/**
	 * Lowers the JPEG quality until the picture is at most 100 KB, and decodes it again.
	 */
	public static Bitmap comp(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() / 1024 > MAX_KB && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
