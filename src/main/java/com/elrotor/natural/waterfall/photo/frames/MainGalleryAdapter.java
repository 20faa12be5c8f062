/*
 * Feeds the main screen's grid from the static MainActivity.gridItems list. Count, items and views
 * all read that list at call time, so the grid reflects whatever the list holds when each call
 * runs. Each row is inflated fresh, sized from the screen width, filled from its item and given a
 * click listener that opens the item's URL.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import helpers.AppConfig;

public class MainGalleryAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	/**
	 * One holder is shared by all rows; each getView call overwrites its fields, so it only refers
	 * to the most recently built row.
	 */
	private GalleryItemHolder holder;
	
	final MainActivity activity;
	
	public MainGalleryAdapter(MainActivity activity,Context c)
	{
		this.activity=activity;
		inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		holder=new GalleryItemHolder(activity);
	}
	
	@Override
	public int getCount() 
	{
		return MainActivity.gridItems.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return MainActivity.gridItems.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// The id is the position itself.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// A new row is inflated on every call; convertView is not reused.
		View v=inflater.inflate(R.layout.app_item, null);
		holder.icon=v.findViewById(R.id.icon);
		holder.nameView=v.findViewById(R.id.name);
		holder.icon.setAnimation(activity.iconAnimation);	
		
		// The icon is a square of screen width divided by 2.5, truncated. On a 1080-pixel-wide
		// screen it is 432 by 432.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int)(AppConfig.getScreenWidth()/2.5),(int)(AppConfig.getScreenWidth()/2.5));
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		holder.icon.setLayoutParams(imageParams);
		
		RelativeLayout.LayoutParams textParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the name directly under the icon, centred horizontally.
		textParams.addRule(RelativeLayout.BELOW,R.id.icon);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		holder.nameView.setLayoutParams(textParams);
		
		holder.icon.setImageBitmap(MainActivity.gridItems.get(position).getBitmap());
		holder.nameView.setText(MainActivity.gridItems.get(position).getName());
		
		v.setOnClickListener(new GalleryItemClickListener(this,position));

		return v;
	}
}
