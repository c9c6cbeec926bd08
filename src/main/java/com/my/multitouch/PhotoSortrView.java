/*
 * Keeps a list of drawables, each with its own position and scale, and paints them in list order,
 * so the last lies on top; touch moves only that last one. Each image is fitted lazily in onDraw,
 * once the view's size is known. Touch events are reduced to the centroid and mean spread of the
 * fingers. Each move scales the image about the centroid by the spread ratio and makes it follow
 * the centroid.
 */
package com.my.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// Shows the loaded photos; one finger drags the top one, two or more fingers scale it about their middle.
public class PhotoSortrView extends View {

	private static class Img {
		Drawable drawable;
		float x, y, scale; // top-left corner and scale; scale 0 until the view's size is known
	}

	private final ArrayList<Img> images = new ArrayList<Img>();
	private float lastX, lastY, lastSpan;

	public PhotoSortrView(Context context) {
		super(context);
	}

	// Throws NullPointerException when the drawable holds no bitmap.
	public void loadText(Context context, Drawable d) {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		d.setBounds(0, 0, b.getWidth(), b.getHeight());
		Img img = new Img();
		img.drawable = d;
		images.add(img);
		invalidate();
	}

	public void removeImages1() {
		images.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Img img : images) {
			int w = img.drawable.getBounds().width(), h = img.drawable.getBounds().height();
			if (img.scale == 0) { // centred and fitted to the view
				// Fits the whole image: a 40x20 image in a 400x300 view gets scale min(10, 15) =
				// 10, x 0 and y (300 - 200) / 2 = 50.
				img.scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
				img.x = (getWidth() - w * img.scale) / 2;
				img.y = (getHeight() - h * img.scale) / 2;
			}
			canvas.save();
			canvas.translate(img.x, img.y);
			canvas.scale(img.scale, img.scale);
			img.drawable.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (images.isEmpty()) {
			return false;
		}
		// The middle and the mean distance from it of the fingers that stay down.
		int up = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
		int n = 0;
		float x = 0, y = 0, span = 0;
		for (int i = 0; i < e.getPointerCount(); i++) {
			if (i != up) {
				x += e.getX(i);
				y += e.getY(i);
				n++;
			}
		}
		x /= n;
		y /= n;
		for (int i = 0; i < e.getPointerCount(); i++) {
			if (i != up) {
				span += Math.hypot(e.getX(i) - x, e.getY(i) - y) / n;
			}
		}
		if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
			Img img = images.get(images.size() - 1);
			// One finger has a spread of 0, so f stays 1 and the image only follows the finger.
			float f = span > 0 && lastSpan > 0 ? span / lastSpan : 1;
			// Keeps the image point under the old centroid under the new one: lastX 100, img.x 40,
			// x 120 and f 2 give 120 - 60 * 2 = 0.
			img.x = x - (lastX - img.x) * f;
			img.y = y - (lastY - img.y) * f;
			img.scale *= f;
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		return true;
	}
}
