/*
 * Asks for an image once, on creation, then decodes the returned stream into UtilImg.bitPick,
 * starts MainActivity on success, and finishes in every case so it never stays open.
 */
package com.my.lover.pframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

// The launcher: asks the system picker for a photo and opens the editor on it.
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A Uri that can't be read or decoded leaves bitPick null, which MainActivity reports.
			UtilImg.bitPick = null;
			// try-with-resources closes the stream; an IOException is swallowed.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				UtilImg.bitPick = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
			}
			startActivity(new Intent(this, MainActivity.class));
		}
		// Also reached on a cancelled pick, which closes this activity without opening the editor.
		finish();
	}
}
