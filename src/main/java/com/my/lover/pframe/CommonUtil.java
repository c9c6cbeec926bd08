/*
 * Ad unit IDs that MainActivity reads when it builds its banner and interstitial ads.
 */
package com.my.lover.pframe;

public class CommonUtil {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/1111111111";

}
