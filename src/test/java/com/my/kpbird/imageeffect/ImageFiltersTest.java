/*
 * Checks filter arithmetic on a one-pixel (100, 60, 200) image, where every kernel tap reads that
 * same pixel, and on a 3x3 black image with a white centre.
 */
package com.my.kpbird.imageeffect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	private final ImageFilters filters = new ImageFilters();

	@Test
	public void channelsCapsAndKernels() {
		Bitmap src = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.rgb(100, 60, 200));
		assertEquals(Color.rgb(100, 120, 200), filters.applyBoostEffect(src, 2, 1).getPixel(0, 0));
		assertEquals(Color.rgb(100, 60, 255), filters.applyBoostEffect(src, 3, 1).getPixel(0, 0));
		assertEquals(Color.rgb(100, 0, 0), filters.applyColorFilterEffect(src, 255, 0, 0).getPixel(0, 0));
		assertEquals(Color.rgb(96, 64, 192), filters.applyDecreaseColorDepthEffect(src, 32).getPixel(0, 0));
		// k = 2.89 gives red 47.1, green -68.5 clamped to 0, and blue 336 clamped to 255.
		assertEquals(Color.rgb(47, 0, 255), filters.applyContrastEffect(src, 70).getPixel(0, 0));
		assertEquals(Color.rgb(87, 87, 87), filters.applyGreyscaleEffect(src).getPixel(0, 0));
		assertEquals(Color.rgb(128, 128, 128), filters.applyEmbossEffect(src).getPixel(0, 0));
		// None of the filters altered the source.
		assertEquals(Color.rgb(100, 60, 200), src.getPixel(0, 0));

		Bitmap dot = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		dot.eraseColor(Color.BLACK);
		dot.setPixel(1, 1, Color.WHITE);
		Bitmap blur = filters.applyGaussianBlurEffect(dot);
		assertEquals(Color.rgb(63, 63, 63), blur.getPixel(1, 1));
		// Only the corner's diagonal tap, with weight 1, reaches the white pixel: 255 / 16 = 15.9,
		// truncated to 15.
		assertEquals(Color.rgb(15, 15, 15), blur.getPixel(0, 0));
		// Centre weight 100 over factor 108 gives 255 * 100 / 108 = 236.1.
		assertEquals(Color.rgb(236, 236, 236), filters.applySmoothEffect(dot, 100).getPixel(1, 1));
	}
}
