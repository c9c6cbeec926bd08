// Stand-in for Google's ads library, a service that isn't rebuilt here: an empty banner that never loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Unlike the library, this loads and shows no ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
