/*
 * Blurs a bitmap by running a clamped box blur along every row and then every column, three times
 * over, then writing the pixels back. Radius below 1 gives null; otherwise the result is the given
 * bitmap if reuse is allowed and it is mutable, else a mutable copy.
 */
package com.garvinex.freshpoint.common;

import android.graphics.Bitmap;

/**
 * 图片模糊：水平、垂直各做一次盒式模糊，重复三次近似高斯模糊
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return null;
		}
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pix, tmp, w, h, radius, 1, w);
			// Swapping length, line count and strides turns rows into columns, and writing back
			// into pix leaves each pass's result there.
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * 对每一行（跨度step）做半径为r的滑动平均；lines行，每行len个像素，行间距lineStep
	 */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		int div = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
				a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
			}
			// Sliding sum: with r = 1 and a channel row 0, 30, 60, the window starts at 0+0+30 =
			// 30 (index -1 clamps to 0), giving 10; adding 60 and dropping 0 gives 90 and 30, then
			// 150 and 50.
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
				int pin = in[base + Math.min(i + r + 1, len - 1) * step];
				int pout = in[base + Math.max(i - r, 0) * step];
				a += (pin >>> 24) - (pout >>> 24);
				red += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
				g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
				b += (pin & 0xff) - (pout & 0xff);
			}
		}
	}
}
