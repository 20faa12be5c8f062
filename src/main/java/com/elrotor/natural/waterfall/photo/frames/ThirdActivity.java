/*
 * Shows the bitmap left in SharedData.editedBitmap under a drawing layer and lets the user pick
 * glow, rainbow or emboss effects from small dialogs. The whole frame, photo plus drawing, can be
 * saved as a JPEG into a folder on external storage. A banner ad follows the activity's pause,
 * resume and destroy calls. An interstitial is created and loaded at start and shown before the
 * gallery when ready; each button and dialog option is handled by a listener that receives this
 * activity.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThirdActivity extends Activity
{	
	private ImageView glowButton;
	private ImageView rainbowButton;
	private ImageView embossButton;
	private ImageView eraseButton;
	private ImageView saveButton;
	
	/**
	 * The most recent dialog for each effect; each show method replaces it with a new one.
	 */
	Dialog glowDialog;
	Dialog rainbowDialog;
	Dialog embossDialog;

	MyView drawView;
	
	private FrameLayout frameContainer;
	private ImageView photoView;
	private File folder;
	
	public static int clickCount=0;
	
	private AdView adView;
	
	private InterstitialAd interstitialAd;

	/**
	 * Builds the interstitial and sets its ad unit and listener; if setup throws, the unconfigured
	 * ad is still returned.
	 */
	private InterstitialAd createInterstitialAd() 
	{		
		InterstitialAd interstitialAd = new InterstitialAd(this);
		
		try
		{
			interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
			interstitialAd.a(new InterstitialListener(this));
		}
		catch(Exception e){}
		
		return interstitialAd;
	}
	
	final void showAdThenGallery()
	{
		try
		{
			// When an ad is loaded, only the ad is shown and the gallery is not started here.
			// Otherwise a new load is requested and the gallery opens at once.
			if (interstitialAd != null && interstitialAd.isLoaded()) 
		    {
		    	interstitialAd.show();
		    }
		    else 
		    {
		    	loadAdRequest();
		    	Intent myIntent = new Intent(ThirdActivity.this,GalleryActivity.class);
    			startActivity(myIntent);
		    }
		}
		catch(Exception e){}
	}
	
	/**
	 * Requires interstitialAd to exist first; when it is null the call throws and the catch drops
	 * the request.
	 */
	final void loadAdRequest() 
	{
		AdRequest adRequest = null;
		
		try
		{
			adRequest = new AdRequest.Builder().c("android_studio:ad_template").a(MainActivity.adRequestValue).build();
			interstitialAd.loadAd(adRequest);
		}
		catch(Exception e){}
	}
	
	
	/**
	 * Each show method creates a new untitled dialog, shows it, then wires its buttons to
	 * listeners that receive this activity.
	 */
	final void showGlowDialog()
	{
		try
		{
			glowDialog = new Dialog(ThirdActivity.this);
			glowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			glowDialog.setContentView(R.layout.glowdrawdialog);
			glowDialog.show();
	
			ImageView innerGlowButton = glowDialog.findViewById(R.id.button1);
			ImageView outerGlowButton = glowDialog.findViewById(R.id.button2);
			ImageView normalGlowButton = glowDialog.findViewById(R.id.button3);
			ImageView solidGlowButton = glowDialog.findViewById(R.id.button4);
		
			innerGlowButton.setOnClickListener(new InnerGlowListener(this));
			outerGlowButton.setOnClickListener(new OuterGlowListener(this));
			normalGlowButton.setOnClickListener(new NormalGlowListener(this));
			solidGlowButton.setOnClickListener(new SolidGlowListener(this));
		}
		catch(Exception e){}
	}
	
	final void showRainbowDialog()
	{
		try
		{
			rainbowDialog = new Dialog(ThirdActivity.this);
			rainbowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rainbowDialog.setContentView(R.layout.rainbowdrawdialog);
			rainbowDialog.show();		
		
			ImageView normalRainbowButton = rainbowDialog.findViewById(R.id.button5);
			ImageView solidRainbowButton = rainbowDialog.findViewById(R.id.button6);
			
			normalRainbowButton.setOnClickListener(new NormalRainbowListener(this));
			solidRainbowButton.setOnClickListener(new SolidRainbowListener(this));
		}
		catch(Exception e){}
	}
	
	final void showEmbossDialog()
	{
		try
		{
			embossDialog = new Dialog(ThirdActivity.this);
			embossDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			embossDialog.setContentView(R.layout.embossdrawdialog);
			embossDialog.show();
		
			ImageView innerEmbossButton = embossDialog.findViewById(R.id.button7);
			ImageView outerEmbossButton = embossDialog.findViewById(R.id.button8);
			
			innerEmbossButton.setOnClickListener(new InnerEmbossListener(this));
			outerEmbossButton.setOnClickListener(new OuterEmbossListener(this));
		}
		catch(Exception e){}
	}
	
	
	/**
	 * Captures the whole frame container, photo plus drawing layer, from its drawing cache, and
	 * tells whether the JPEG was written.
	 */
	final boolean saveDrawing()
	{
		try
		{
			frameContainer.setDrawingCacheEnabled(true);
			Bitmap bitmap = frameContainer.getDrawingCache();
			
			// The name is the filename resource followed by the current time in milliseconds and
			// ".jpg", so a time of 123 gives the resource text plus "123.jpg".
			File imageFile = new File(folder.getAbsolutePath(), getResources().getString(R.string.filename)+String.valueOf(System.currentTimeMillis()) + ".jpg");
			if (!imageFile.exists()) 
			{
				try
				{
					// A failed creation is only printed; the stream below still tries to open the
					// file and returns false if that fails.
					imageFile.createNewFile();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
			try (FileOutputStream out = new FileOutputStream(imageFile))
			{
				// Quality 100 is the highest JPEG setting; the try block closes the stream whether
				// or not compression succeeds.
				boolean saved = bitmap.compress(CompressFormat.JPEG, 100, out);
				// Only reached when the stream opens; on an exception the drawing cache stays
				// enabled.
				frameContainer.setDrawingCacheEnabled(false);
				return saved;
			} 
			catch (IOException e) 
			{
				return false;
			}
		}
		catch(Exception e){ return false; }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			setContentView(R.layout.activity_third);
			adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().c("android_studio:ad_template").a(MainActivity.adRequestValue).build();
			adView.loadAd(adRequest);
			
			// Saved images go to a folder named by a resource under the external storage root,
			// created with any missing parents.
			folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.foldername));
			if(!folder.exists()) 
			{
				folder.mkdirs();
			}
		
			frameContainer=findViewById(R.id.totalframe);
			photoView = findViewById(R.id.photo2);
		
			if(SharedData.editedBitmap!=null)
			{
				photoView.setImageBitmap(SharedData.editedBitmap);
			}
			else
			{
				// finish() does not return early, so the rest of setup still runs on a closing
				// activity.
				this.finish();
			}
		
			drawView = findViewById(R.id.drawView);
			drawView.initDrawing();
		
			glowButton = findViewById(R.id.glow);
			rainbowButton = findViewById(R.id.rainbow);
			embossButton = findViewById(R.id.emboss);
			eraseButton = findViewById(R.id.erase);
			saveButton = findViewById(R.id.save);
		
			glowButton.setOnClickListener(new GlowButtonListener(this));
			rainbowButton.setOnClickListener(new RainbowButtonListener(this));
			embossButton.setOnClickListener(new EmbossButtonListener(this));
			eraseButton.setOnClickListener(new EraseButtonListener(this));
			saveButton.setOnClickListener(new SaveButtonListener(this));
		
			// Created before the first load, since loadAdRequest uses this field.
			interstitialAd = createInterstitialAd();
			loadAdRequest();
		}
		catch(Exception e){}
	}
	
	@Override
	public void onDestroy() 
	{
	  try
	  {
		  // Null when onCreate failed before the banner was found, so each lifecycle method checks
		  // before forwarding.
		  if (adView != null) 
		  {
	      adView.destroy();
		  }
	  }
	  catch(Exception e){}
	
	  super.onDestroy();
	}

	@Override
	public void onPause() 
	{
	  try
	  {
		  if (adView != null) 
		  {
			  adView.pause();
		  }
	  }
	  catch(Exception e){}
	
	  super.onPause();
	}

	@Override
	protected void onResume() 
	{
	  try
	  {
		  if (adView != null) 
		  {
			  adView.resume();
		  }
	  }
	  catch(Exception e){}
	
	  super.onResume();
	}
}
