/*
 * A static hand-off of the picked bitmap between two activities.
 */
package com.my.lover.pframe;

import android.graphics.Bitmap;

public class UtilImg {

	// The picked photo, set by StartActivity and read by MainActivity.onCreate.
	public static Bitmap bitPick;

}
