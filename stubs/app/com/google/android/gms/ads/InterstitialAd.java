package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad (stubs/, see README): no request ever fills it, so
 * isLoaded() stays false and show() shows nothing.
 */
public class InterstitialAd
{
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id)
	{
		adUnitId = id;
	}

	/** Sets the listener (the SDK's shrunk name). */
	public void a(AdListener adListener)
	{
		listener = adListener;
	}

	/**
	 * Ignores the request; the SDK fetches an ad and notifies the listener.
	 */
	public void loadAd(AdRequest request) {}

	public boolean isLoaded()
	{
		return false;
	}

	public void show() {}
}
