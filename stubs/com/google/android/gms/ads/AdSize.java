// Stand-in for Google's ads library, which no registry here serves: no ad network, no ads.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
