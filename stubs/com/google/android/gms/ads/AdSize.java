/*
 * A plain stand-in for the ad service's banner sizes, which no registry here serves. It carries
 * no size: the stand-in AdView shows no ad.
 */
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Carries no dimensions, unlike the library's constant.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
