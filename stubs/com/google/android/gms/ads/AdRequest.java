// Stand-in for Google's ads library, a service that isn't rebuilt here: no ad network, no ads.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
