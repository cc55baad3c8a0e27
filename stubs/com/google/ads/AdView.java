// Plain stand-in of the old AdMob SDK's banner view: an empty view that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	/**
	 * Ignores the size and ad unit id, which the SDK's view uses to request banners.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Loads no ad: the stand-in has no ad service behind it. */
	public void loadAd(AdRequest request) {
	}
}
