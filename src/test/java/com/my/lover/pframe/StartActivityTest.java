/*
 * Covers StartActivity's three outcomes: a decodable picture opens MainActivity with bitPick at
 * the picture's size, bytes that don't decode open an editor that closes itself with a toast, and
 * a cancelled pick opens nothing and finishes.
 */
package com.my.lover.pframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void aPickedPhotoOpensTheEditor() throws Exception {
		Activity editor = Launch.launch(MainActivityTest.photo());
		assertTrue(editor instanceof MainActivity);
		assertEquals(40, UtilImg.bitPick.getWidth());
		assertEquals(20, UtilImg.bitPick.getHeight());
	}

	@Test
	public void aFileThatIsNoPictureClosesTheEditor() throws Exception {
		// decodeStream yields null for these bytes, leaving bitPick null for MainActivity.
		Activity editor = Launch.launch(new ByteArrayInputStream("no picture".getBytes()));
		assertTrue(editor.isFinishing());
		assertEquals("Something wrong! Try again!", ShadowToast.getTextOfLatestToast());
		// A click on the closing editor still runs and, with no photo, shows a different toast.
		editor.findViewById(R.id.imgOverlay1).performClick();
		assertEquals("Please take image first..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void asksForAnImageAndACancelledPickOpensNothing() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent pick = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// A cancelled result with no data; only RESULT_OK starts an activity.
		shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(start).getNextStartedActivity());
		assertTrue(start.isFinishing());
	}
}
