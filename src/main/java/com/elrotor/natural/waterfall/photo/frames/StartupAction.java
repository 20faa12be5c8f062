package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the list of apps from the app server off the main thread, with their icons, and puts it in
 * MainActivity.gridItems and linkItems. A failure leaves both lists as they were. Runs before
 * AppInfoTask, which sends to the same server.
 */
class StartupAction
{
	/** The app server's address (R.string.server_url), kept for AppInfoTask. */
	static String address;

	void perform(final Activity activity)
	{
		address = activity.getString(R.string.server_url);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final List<GalleryItem> items = new ArrayList<GalleryItem>();
					JSONArray apps = new JSONObject(new String(read(address + "apps.json"), StandardCharsets.UTF_8)).getJSONArray("apps");
					for (int i = 0; i < apps.length(); i++)
					{
						JSONObject app = apps.getJSONObject(i);
						GalleryItem item = new GalleryItem();
						item.setName(app.getString("name"));
						item.setUrl(app.getString("url"));
						item.setIndex(i);
						byte[] icon = read(app.getString("icon"));
						item.setBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
						items.add(item);
					}
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							MainActivity.gridItems = items;
							MainActivity.linkItems = items;
						}
					});
				}
				catch (Exception e) {}
			}
		}).start();
	}

	static byte[] read(String address) throws Exception
	{
		InputStream in = new URL(address).openStream();
		try
		{
			return in.readAllBytes();
		}
		finally
		{
			in.close();
		}
	}
}
