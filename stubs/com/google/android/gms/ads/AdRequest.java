/*
 * A plain stand-in for the ad service's ad request, which no registry here serves. It requests
 * nothing: the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * This Builder offers no setters, unlike the library's.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
