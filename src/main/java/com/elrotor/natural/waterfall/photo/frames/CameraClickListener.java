/*
 * Launches the system camera from the editing screen so the photo is written to
 * MainActivity.captureFile, then closes the activity's source dialog. The capture file is exposed
 * through a FileProvider content URI under the app's authority string. The activity gets the
 * outcome in its result callback with request code 2.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

class CameraClickListener implements View.OnClickListener
{
	final SecondActivity activity;
	
	CameraClickListener(SecondActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v) 
	{
		try
		{
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		
			try
			{
				Uri mImageCaptureUri = null;
			    String state = Environment.getExternalStorageState();
			    if (Environment.MEDIA_MOUNTED.equals(state)) 
			    {
			    	mImageCaptureUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), MainActivity.captureFile);
			    } 
			    else 
			    {
			    	try 
			    	{
			    		// When storage is not mounted, a failure to build the URI is ignored and
			    		// the output extra below carries null.
			    		mImageCaptureUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), MainActivity.captureFile);
                    } 
			    	catch (Exception e) {}
			    }

			    // "output" is the key the camera app reads as the destination for the full-size
			    // image.
			    intent.putExtra("output", mImageCaptureUri);
			    intent.putExtra("return-data", true);

			    activity.startActivityForResult(intent, 2);
			} 
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(activity, R.string.no_camera, Toast.LENGTH_SHORT).show();
			}

			// Runs after a launch or after the no-camera toast, but is skipped if any other
			// exception is thrown above.
			activity.sourceDialog.dismiss();
		}
		catch(Exception e){}
	}
}
