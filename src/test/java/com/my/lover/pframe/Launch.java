/*
 * Runs the app's real start under Robolectric. launch builds StartActivity, takes the picker
 * intent it started, serves the given stream at a made-up content Uri and returns an OK result. It
 * then builds, from the recorded intent, whatever activity StartActivity started. Other tests
 * reuse launch, and start prints the screen reached with either its closing toast or the photo's
 * size.
 */
package com.my.lover.pframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;

// The app's start under Robolectric, its host here: mvn -q test -Dtest=Launch -Dphoto=FILE
@RunWith(RobolectricTestRunner.class)
public class Launch {

	// Starts the launcher as Android does, answers its picker with photo, and starts and returns the
	// activity the launcher asks for.
	@SuppressWarnings("unchecked")
	static Activity launch(InputStream photo) throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(start);
		Intent pick = shadow.getNextStartedActivity();
		Uri uri = Uri.parse("content://picker/photo");
		// Makes openInputStream on this Uri return photo.
		shadowOf(start.getContentResolver()).registerInputStream(uri, photo);
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent next = shadow.getNextStartedActivity();
		// The screen class comes from the recorded intent, so this follows whatever StartActivity
		// starts.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch(new FileInputStream(System.getProperty("photo")));
		System.out.println(screen.getClass().getSimpleName() + (screen.isFinishing()
				? " closed: " + ShadowToast.getTextOfLatestToast()
				: " shows a photo of " + UtilImg.bitPick.getWidth() + "x" + UtilImg.bitPick.getHeight()));
	}
}
