// Stand-in for Google's ads library, a service that isn't rebuilt here: no ad network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
