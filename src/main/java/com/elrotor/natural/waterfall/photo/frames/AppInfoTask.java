/*
 * Posts the app label and the device info as a form body to the app server's info endpoint on a
 * background thread.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the app label it is given, with SharedData.deviceInfo, to the app server. A failure is
 * ignored.
 */
class AppInfoTask extends AsyncTask<String, Void, Void>
{
	@Override
	protected Void doInBackground(String... label)
	{
		try
		{
			// Both values are URL-encoded so that separators inside them cannot split the form
			// fields; only label[0] is read.
			String body = "app=" + URLEncoder.encode(label[0], "UTF-8") + "&device=" + URLEncoder.encode(SharedData.deviceInfo, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(StartupAction.address + "info").openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Reading the response code makes the request complete; the code itself is not used.
			connection.getResponseCode();
			connection.disconnect();
		}
		catch (Exception e) {}
		return null;
	}
}
