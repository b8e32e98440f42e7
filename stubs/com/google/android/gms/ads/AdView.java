/*
 * A plain stand-in for the ad service's banner view, which no registry here serves. It is an
 * empty view that takes no room: it shows no ad and loads none.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing; the library's AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
