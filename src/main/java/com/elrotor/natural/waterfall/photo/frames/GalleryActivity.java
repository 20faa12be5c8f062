/*
 * Lists the JPEG files of a folder on external storage and shows them in a grid through an inline
 * adapter. The file array is read once in onCreate, so pictures saved later appear only when the
 * screen opens again.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * The saved pictures: the JPEGs of the folder that ThirdActivity saves into, newest first.
 */
public class GalleryActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.foldername));
		File[] found = folder.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String name)
			{
				// Only the lowercase .jpg ending matches; other files are skipped.
				return name.endsWith(".jpg");
			}
		});
		// listFiles returns null when the folder is absent or unreadable, which becomes an empty
		// grid.
		final File[] pictures = found == null ? new File[0] : found;
		// File compares by path, so in reverse order the names that sort later come first.
		Arrays.sort(pictures, Collections.reverseOrder());
		((GridView) findViewById(R.id.grid)).setAdapter(new BaseAdapter()
		{
			@Override
			public int getCount()
			{
				return pictures.length;
			}

			@Override
			public Object getItem(int position)
			{
				return pictures[position];
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				ImageView image = convertView == null ? new ImageView(GalleryActivity.this) : (ImageView) convertView;
				// Each cell is as tall as half the grid's width.
				image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height, a sixteenth of the pixels, to keep
				// thumbnails small in memory.
				options.inSampleSize = 4;
				image.setImageBitmap(BitmapFactory.decodeFile(pictures[position].getPath(), options));
				return image;
			}
		});
	}
}
