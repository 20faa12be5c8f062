package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (stubs/, see README). The stand-in never loads an ad, so it
 * never calls this.
 */
public abstract class AdListener
{
	public void onAdClosed() {}
}
