/*
 * Static fields keep, for the life of the process, what one screen stores until another reads it;
 * isConnected asks the connectivity service for the active network.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Values one screen sets and another reads, and the network check.
 */
public class SharedData
{
	static String appVersionLabel;
	static String deviceInfo;
	static Bitmap editedBitmap;

	public static boolean isConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
