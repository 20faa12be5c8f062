/*
 * Plain holder for one gallery entry: a display name, an icon bitmap, a link URL and an index. The
 * adapter reads the name and bitmap, and the click listener reads the URL.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.graphics.Bitmap;

public class GalleryItem 
{
	private String name;
	private Bitmap bitmap;
	private String url;
	private int index;
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public void setIndex(int i)
	{
		index=i;
	}
	
	public void setBitmap(Bitmap b)
	{
		bitmap=b;
	}
	
	public void setName(String n)
	{
		name=n;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setUrl(String s)
	{
		url=s;
	}
	
	public String getUrl()
	{
		return url;
	}
}
