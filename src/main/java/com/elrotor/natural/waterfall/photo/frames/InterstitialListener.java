/*
 * Ad callback that carries ThirdActivity's save flow on from the full-screen ad to the saved
 * pictures.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * When the full-screen ad closes: the next one is requested and the gallery opens.
 */
class InterstitialListener extends AdListener
{
	final ThirdActivity activity;

	InterstitialListener(ThirdActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onAdClosed()
	{
		activity.loadAdRequest();
		activity.startActivity(new Intent(activity, GalleryActivity.class));
	}
}
