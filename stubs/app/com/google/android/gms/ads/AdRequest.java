package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (stubs/, see README): it only carries the values the app sets.
 * The builder's members keep the shrunk names that the app calls.
 */
public class AdRequest
{
	final String contentUrl;
	final String testDevice;

	private AdRequest(Builder builder)
	{
		contentUrl = builder.contentUrl;
		testDevice = builder.testDevice;
	}

	public static class Builder
	{
		private String contentUrl;
		private String testDevice;

		/** Sets the content URL. */
		public Builder c(String url)
		{
			contentUrl = url;
			return this;
		}

		/** Adds a test device. */
		public Builder a(String device)
		{
			// Keeps only the last device; the SDK's builder collects every device added.
			testDevice = device;
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(this);
		}
	}
}
