/*
 * Builds every filter on one loop, eachPixel, which reads the source into a row-major int array,
 * calls a per-index function that may read any input pixel, and writes the results to a fresh
 * bitmap. eachChannel and eachHsv wrap that loop for functions of one RGB channel or of an HSV
 * triple, and convolve runs a 3x3 kernel through it. Channel values pass through rgb, which clamps
 * them to 0..255 and truncates.
 */
package com.my.kpbird.imageeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

// Each filter returns a new ARGB_8888 bitmap of src's size, keeps each pixel's alpha and leaves src as it is.
public class ImageFilters {

	private interface Pixel {
		int apply(int[] pixels, int i); // the new colour of pixel i
	}

	private interface Channel {
		double apply(int channel, int value); // channel 0 red, 1 green, 2 blue
	}

	private interface Hsv {
		void apply(float[] hsv);
	}

	private static Bitmap eachPixel(Bitmap src, Pixel f) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int i = 0; i < in.length; i++) {
			// & binds before |, so the source alpha is joined to the low 24 bits of f's result and
			// any alpha f returns is dropped; f reads from in, never from out, so the neighbours
			// it sees are always unfiltered.
			out[i] = in[i] & 0xff000000 | f.apply(in, i) & 0xffffff;
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(out, 0, w, 0, 0, w, h);
		return result;
	}

	private static Bitmap eachChannel(Bitmap src, Channel f) {
		return eachPixel(src, (p, i) -> rgb(f.apply(0, Color.red(p[i])), f.apply(1, Color.green(p[i])),
				f.apply(2, Color.blue(p[i]))));
	}

	private static Bitmap eachHsv(Bitmap src, Hsv f) {
		float[] hsv = new float[3];
		return eachPixel(src, (p, i) -> {
			Color.colorToHSV(p[i], hsv);
			f.apply(hsv);
			return Color.HSVToColor(hsv);
		});
	}

	// A 3x3 kernel over each channel, edges repeated, divided by factor, plus offset.
	private static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		return eachPixel(src, (p, i) -> {
			double r = 0, g = 0, b = 0;
			for (int k = 0; k < 9; k++) {
				// k % 3 - 1 and k / 3 - 1 give offsets -1..1 in x and y; clamping repeats edge
				// pixels, so at (0,0) taps 0, 1, 3 and 4 all read pixel (0,0).
				int x = Math.min(w - 1, Math.max(0, i % w + k % 3 - 1));
				int y = Math.min(h - 1, Math.max(0, i / w + k / 3 - 1));
				int c = p[y * w + x];
				r += kernel[k] * Color.red(c);
				g += kernel[k] * Color.green(c);
				b += kernel[k] * Color.blue(c);
			}
			return rgb(r / factor + offset, g / factor + offset, b / factor + offset);
		});
	}

	private static int rgb(double r, double g, double b) {
		return Color.rgb(clamp(r), clamp(g), clamp(b));
	}

	private static int clamp(double v) {
		// Truncates after clamping, so 47.08 gives 47; NaN gives 0 through the int cast.
		return (int) Math.max(0, Math.min(255, v));
	}

	private static int grey(int c) {
		// (100, 60, 200) gives 29.9 + 35.22 + 22.8 = 87.92, truncated to 87.
		return (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
	}

	public Bitmap applyBlackFilter(Bitmap src) {
		return eachPixel(src, (p, i) -> grey(p[i]) < 128 ? Color.BLACK : Color.WHITE);
	}

	// type 1 red, 2 green, 3 blue: that channel times (1 + percent).
	public Bitmap applyBoostEffect(Bitmap src, int type, int percent) {
		// percent 1 doubles the channel, so green 60 becomes 120; a type outside 1..3 changes
		// nothing.
		return eachChannel(src, (c, v) -> c == type - 1 ? v * (1 + percent) : v);
	}

	public Bitmap applyBrightnessEffect(Bitmap src, int value) {
		return eachChannel(src, (c, v) -> v + value);
	}

	public Bitmap applyColorFilterEffect(Bitmap src, int red, int green, int blue) {
		int[] k = { red, green, blue };
		return eachChannel(src, (c, v) -> v * k[c] / 255.0);
	}

	public Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		// Rounds to the nearest multiple: with 32, 100 gives 96, 60 gives 64 and 200 gives 192;
		// bitOffset 0 gives 0 in every channel.
		return eachChannel(src, (c, v) -> Math.round((double) v / bitOffset) * bitOffset);
	}

	public Bitmap applyContrastEffect(Bitmap src, int value) {
		// value 70 gives k = 1.7² = 2.89, so red 100 becomes (100 - 128) * 2.89 + 128 = 47; value
		// -100 gives k 0, a flat 128 grey.
		double k = Math.pow((100 + value) / 100.0, 2);
		return eachChannel(src, (c, v) -> (v - 128) * k + 128);
	}

	public Bitmap applyEmbossEffect(Bitmap src) {
		// The emboss and engrave kernels both sum to 0, so flat areas come out as the 128 offset.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 128);
	}

	public Bitmap applyEngraveEffect(Bitmap src) {
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 128);
	}

	public Bitmap applyGaussianBlurEffect(Bitmap src) {
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	public Bitmap applySmoothEffect(Bitmap src, double value) {
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	// About one pixel in ten becomes a speck of random colour.
	public Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		// nextInt() gives a full int; eachPixel keeps only its low 24 bits, so the speck keeps the
		// source alpha.
		return eachPixel(src, (p, i) -> random.nextInt(10) == 0 ? random.nextInt() : p[i]);
	}

	public Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
		double[] gamma = { red, green, blue };
		// 64 with gamma 2 gives 255 * √(64/255) ≈ 127.7, so 127; gamma above 1 brightens.
		return eachChannel(src, (c, v) -> 255 * Math.pow(v / 255.0, 1 / gamma[c]));
	}

	public Bitmap applyGreyscaleEffect(Bitmap src) {
		return eachPixel(src, (p, i) -> rgb(grey(p[i]), grey(p[i]), grey(p[i])));
	}

	public Bitmap applyHueFilter(Bitmap src, int level) {
		// Scales the hue in degrees: level 1 keeps it, level 0 turns every hue to 0.
		return eachHsv(src, hsv -> hsv[0] = hsv[0] * level % 360);
	}

	public Bitmap applyInvertEffect(Bitmap src) {
		return eachChannel(src, (c, v) -> 255 - v);
	}

	public Bitmap applySaturationFilter(Bitmap src, int level) {
		return eachHsv(src, hsv -> hsv[1] = Math.min(1, hsv[1] * (1 + level)));
	}

	public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
		double[] k = { red, green, blue };
		// Greyscale first, then each channel is shifted by depth times its weight: grey 87, depth
		// 20 and red 1.5 give red 117.
		return eachChannel(applyGreyscaleEffect(src), (c, v) -> v + depth * k[c]);
	}

	public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		return applyColorFilterEffect(src, Color.red(shadingColor), Color.green(shadingColor),
				Color.blue(shadingColor));
	}

	public Bitmap applyTintEffect(Bitmap src, int degree) {
		return eachHsv(src, hsv -> hsv[0] = (hsv[0] + degree) % 360);
	}
}
