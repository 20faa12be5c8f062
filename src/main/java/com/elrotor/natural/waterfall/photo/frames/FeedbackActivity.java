/*
 * Collects a feedback message and sends it through an app that handles a mail-type share, adding
 * the app label and device info from SharedData.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Feedback form: send hands the message, with the app label and device info, to the mail app.
 */
public class FeedbackActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		final EditText message = findViewById(R.id.message);
		findViewById(R.id.send).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent mail = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type narrows the choice to mail apps.
				mail.setType("message/rfc822");
				mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + SharedData.appVersionLabel);
				mail.putExtra(Intent.EXTRA_TEXT, message.getText() + "\n\n" + SharedData.appVersionLabel + "\n" + SharedData.deviceInfo);
				try
				{
					startActivity(mail);
					// The screen closes only once a mail app has started; with none installed, the
					// exception is ignored and the form stays.
					finish();
				}
				catch (Exception e) {}
			}
		});
	}
}
