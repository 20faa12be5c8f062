/*
 * Starts MainActivity and then finishes, so the splash leaves the back stack and Back from the
 * home screen does not return to it.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends the splash: opens the home screen and finishes the splash.
 */
class WelcomeDelayRunnable implements Runnable
{
	final Activity activity;

	WelcomeDelayRunnable(Activity activity)
	{
		this.activity=activity;
	}

	@Override
	public void run()
	{
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
