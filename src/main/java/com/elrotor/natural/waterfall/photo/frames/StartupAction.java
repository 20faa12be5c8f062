/*
 * One background thread fetches the list and every icon, and only then hands the finished list to
 * the main thread in one step, so the grid never sees a partial list.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Loads the list of apps from the app server off the main thread, with their icons, puts it in
 * MainActivity.gridItems and linkItems and refreshes the home grid. A failure leaves both lists as
 * they were. Runs before AppInfoTask, which sends to the same server.
 */
class StartupAction
{
	/** The app server's address (R.string.server_url), kept for AppInfoTask. */
	static String address;

	void perform(final Activity activity)
	{
		// Set on the caller's thread before the worker starts, so both the worker and AppInfoTask
		// read the resource value.
		address = activity.getString(R.string.server_url);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final List<GalleryItem> items = new ArrayList<GalleryItem>();
					InputStream list = new URL(address + "apps.json").openStream();
					// \\A matches only at the start of input, so the whole body is one token; bad
					// JSON or a missing apps array throws and abandons the load.
					JSONArray apps = new JSONObject(new Scanner(list, "UTF-8").useDelimiter("\\A").next()).getJSONArray("apps");
					list.close();
					for (int i = 0; i < apps.length(); i++)
					{
						JSONObject app = apps.getJSONObject(i);
						GalleryItem item = new GalleryItem();
						item.setName(app.getString("name"));
						item.setUrl(app.getString("url"));
						item.setIndex(i);
						// Icons download one after another; an undecodable icon is stored as a
						// null bitmap, but a failed download ends the whole load.
						InputStream icon = new URL(app.getString("icon")).openStream();
						item.setBitmap(BitmapFactory.decodeStream(icon));
						icon.close();
						items.add(item);
					}
					activity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							MainActivity.gridItems = items;
							MainActivity.linkItems = items;
							if (MainActivity.gridAdapter != null) MainActivity.gridAdapter.notifyDataSetChanged();
						}
					});
				}
				catch (Exception e) {}
			}
		}).start();
	}
}
