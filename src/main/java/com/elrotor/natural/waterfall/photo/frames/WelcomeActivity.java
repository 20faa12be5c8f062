/*
 * Shows the splash layout, records an app label and a device description in SharedData, and
 * schedules WelcomeDelayRunnable after 999 milliseconds. When connected, it also runs the startup
 * action and an info task given the same app label.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public class WelcomeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_welcome);
			// If the package lookup throws, the catch skips everything after it, including the
			// delayed runnable.
			String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// An app named X at version 2 gives the label "X (2)".
			SharedData.appVersionLabel = getResources().getString(R.string.app_name) + " (" + appVersionName + ")";
			SharedData.deviceInfo = Build.BRAND + ", " + Build.DEVICE + ", " + Build.MODEL;

			new Handler().postDelayed(new WelcomeDelayRunnable(this),999);

			if (SharedData.isConnected(this)) 
			{
				new StartupAction().perform(this);
				new AppInfoTask().execute(getResources().getString(R.string.app_name) + " (" + appVersionName + ")");
			}
		}
		catch(Exception e){}
	}
}
