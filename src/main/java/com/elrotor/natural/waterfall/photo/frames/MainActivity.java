/*
 * Builds the home screen: each button gets its own listener class, the grid gets a
 * MainGalleryAdapter, and the exit popup is built once. The back key shows that popup instead of
 * leaving. A result with request code 2 opens the text editor.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the camera button, the grid of more apps, five link buttons, feedback and the
 * market search. Leaving it shows the popup first.
 */
public class MainActivity extends Activity
{
	/**
	 * Static, so these lists outlive this screen and are shared by every instance of it.
	 */
	static List<GalleryItem> gridItems = new ArrayList<GalleryItem>();
	static List<GalleryItem> linkItems = new ArrayList<GalleryItem>();
	/**
	 * The capture file at the top of external storage; SecondActivity reads the photo from this
	 * same path.
	 */
	static File captureFile = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
	/** The ad request's test-device value. */
	public static String adRequestValue = "B3EEABB8EE11C2BE770B684D95219ECB";

	/** The open home screen's grid adapter, told when the app list arrives. */
	static BaseAdapter gridAdapter;

	/**
	 * Built once in onCreate and reused on every back press.
	 */
	Dialog popupDialog;
	Animation iconAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		iconAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

		findViewById(R.id.camera).setOnClickListener(new MainCameraListener(this));
		findViewById(R.id.feedback).setOnClickListener(new FeedbackListener(this));
		findViewById(R.id.market).setOnClickListener(new MarketSearchListener(this));
		findViewById(R.id.link1).setOnClickListener(new OpenItemAtIndex1Listener(this));
		findViewById(R.id.link2).setOnClickListener(new OpenItemAtIndex2Listener(this));
		findViewById(R.id.link3).setOnClickListener(new OpenItemAtIndex3Listener(this));
		findViewById(R.id.link4).setOnClickListener(new OpenItemAtIndex4Listener(this));
		findViewById(R.id.link5).setOnClickListener(new OpenItemAtIndex5Listener(this));
		((GridView) findViewById(R.id.grid)).setAdapter(gridAdapter = new MainGalleryAdapter(this, this));

		popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.popup);
		popupDialog.findViewById(R.id.close).setOnClickListener(new ClosePopupListener(this));
		// Cancelling the popup, as a back press while it shows does, finishes the screen; the
		// close button's dismiss does not reach this listener.
		popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				finish();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Back never finishes the screen directly; only the popup's cancel path does.
		popupDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK goes on to the text editor; any other result leaves
		// the home screen as it is.
		if (requestCode == 2 && resultCode == RESULT_OK)
		{
			startActivity(new Intent(this, SecondActivity.class));
		}
	}
}
