// Stand-in for Google's ads library, a service that isn't rebuilt here: no ad network, no ads.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
