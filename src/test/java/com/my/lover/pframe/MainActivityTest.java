/*
 * Drives the editor, opened through Launch from a 40x20 PNG in one colour, by clicking its views
 * and reading its package fields. It checks that the option strips open one at a time, and that
 * frames, overlays and effects change what relForSave shows. It also checks that Save and Share
 * write image files under /sdcard, and that drag and pinch on photoSorter move and scale the
 * photo.
 */
package com.my.lover.pframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final int PHOTO = Color.rgb(200, 40, 40);
	MainActivity editor;

	// A 40x20 photo in one colour, as a PNG.
	static InputStream photo() {
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(PHOTO);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		return new ByteArrayInputStream(png.toByteArray());
	}

	@Before
	public void open() throws Exception {
		// Each test gets a fresh editor and a freshly picked photo.
		editor = (MainActivity) Launch.launch(photo());
	}

	private void press(int id) {
		editor.findViewById(id).performClick();
	}

	// The colour that relForSave, what Save draws, shows at x, y.
	private int shown(float x, float y) {
		return MainActivity.loadBitmapFromView(editor.relForSave).getPixel((int) x, (int) y);
	}

	private int centre() {
		return shown(editor.relForSave.getWidth() / 2, editor.relForSave.getHeight() / 2);
	}

	@Test
	public void stripsOpenOneAtATime() {
		View frames = editor.scrollFrame, effects = editor.scrollEffect, overlays = editor.scrollOverlay;
		assertEquals(View.VISIBLE, frames.getVisibility());
		assertEquals(View.GONE, effects.getVisibility());
		press(R.id.imgEffects);
		assertEquals(View.VISIBLE, effects.getVisibility());
		assertEquals(View.GONE, frames.getVisibility());
		assertEquals(View.GONE, overlays.getVisibility());
		press(R.id.imgEffects);
		assertEquals(View.GONE, effects.getVisibility());
	}

	@Test
	public void aFrameGoesOverThePhoto() {
		press(R.id.imgFrame3);
		// Drawables from getDrawable are separate objects, so comparing their constant state
		// identifies the resource.
		assertEquals(editor.getDrawable(R.drawable.frame_3).getConstantState(),
				editor.imgSetFrame.getDrawable().getConstantState());
		press(R.id.imgFrame10);
		assertEquals(editor.getDrawable(R.drawable.frame_10).getConstantState(),
				editor.imgSetFrame.getDrawable().getConstantState());
	}

	private void effect(int id) throws InterruptedException {
		press(id);
		// Polls until the progress dialog closes, running the main looper's queued tasks between
		// sleeps so anything posted there gets to run.
		while (editor.pDialog.isShowing()) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void anEffectReplacesThePhotoShown() throws Exception {
		effect(R.id.effect_color_depth_32);
		// Depth 32 rounds 200 to 192 and 40 to 32.
		assertEquals(Color.rgb(192, 32, 32), centre());
		effect(R.id.effect_invert);
		// Each effect starts from the picked photo, not the last result: 255 - 200 = 55 and 255 -
		// 40 = 215, while inverting 192 and 32 would give 63 and 223.
		assertEquals(Color.rgb(55, 215, 215), centre());
	}

	@Test
	public void anOverlayBlendsOverThePhoto() {
		press(R.id.imgOverlay20);
		// Only checks that the centre changed, not the blended colour.
		assertNotEquals(PHOTO, centre());
	}

	@Test
	public void saveWritesWhatRelForSaveShows() throws Exception {
		File dir = new File("/sdcard/Lover_Photo_Frames");
		// Listing what was there before lets the loop pick out the one new file, check its size
		// and delete it.
		List<File> before = dir.exists() ? Arrays.asList(dir.listFiles()) : Collections.emptyList();
		press(R.id.imgSave);
		File[] after = dir.listFiles();
		assertEquals(before.size() + 1, after.length);
		for (File f : after) {
			if (!before.contains(f)) {
				Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(f));
				assertEquals(editor.relForSave.getWidth(), saved.getWidth());
				assertEquals(editor.relForSave.getHeight(), saved.getHeight());
				assertTrue(f.delete());
			}
		}
		assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedJpeg() {
		File inTheWay = new File("/sdcard/Lover_Photo_Frames/forShare.jpg");
		inTheWay.mkdirs(); // a file that can't be written
		press(R.id.imgShare);
		// With the directory gone, the second press can write the file; the first press only
		// showed the error toast and started nothing.
		inTheWay.delete();
		assertEquals("Something wrong! Try again!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
		press(R.id.imgShare);
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream Uri's path names the written file, which the test then removes.
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("forShare.jpg", shared.getName());
		assertTrue(shared.delete());
	}

	private void touch(int action, float... xy) {
		// xy holds one x, y pair per pointer; pointer ids run 0..n-1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		editor.photoSorter.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void thePhotoIsShownDraggedAndScaled() {
		float x = editor.relForSave.getWidth() / 2, y = editor.relForSave.getHeight() / 2;
		assertEquals(PHOTO, centre());
		// The fitted 2:1 photo covers the view's left edge at mid-height but not its top edge at
		// the centre.
		assertEquals(PHOTO, shown(2, y));
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 50, y);
		touch(MotionEvent.ACTION_UP, x + 50, y);
		// Dragging 50 to the right moves the photo's left edge off x = 2.
		assertNotEquals(PHOTO, shown(2, y));
		assertNotEquals(PHOTO, shown(x, 2));
		touch(MotionEvent.ACTION_DOWN, x - 10, y);
		// A second pointer goes down at index 1, encoded in the action; with the pointers 10 from
		// the centre, the spread is 10.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 10, y, x + 10, y);
		// The spread grows from 10 to 40, so the photo scales by 4 about centre x and now covers
		// the top edge.
		touch(MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
		assertEquals(PHOTO, shown(x, 2));
	}
}
