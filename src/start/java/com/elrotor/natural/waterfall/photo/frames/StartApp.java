/*
 * Walks the app screen by screen in one Robolectric run: each activity is built and resumed, and
 * the main looper is advanced in 100 ms steps until the activity starts another. Its window is
 * then saved as a PNG before the next screen is built. Explicit intents are followed, and implicit
 * ones are answered on the spot by answer.
 */
package com.elrotor.natural.waterfall.photo.frames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.ContentServer;
import standin.MediaProviderStandIn;

/**
 * The start command (README): runs the app in Robolectric, its host. It starts the Activity named
 * by -Dstart (default: the launcher, WelcomeActivity; -Dextras=k=v,k=v adds string extras), lets
 * each screen run, writes a PNG of it (and of a dialog it shows) under target/screens/, and
 * follows the screens it opens. The camera and the picker are answered with a picture this run
 * draws. It brings up the stand-in servers. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void run() throws Exception
	{
		ContentServer.start();
		Robolectric.buildContentProvider(MediaProviderStandIn.class).create("media");
		Activity app = null;
		// The name is resolved in this class's package, so -Dstart=MainActivity means that
		// package's MainActivity; an unknown name throws before any screen is built.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(getClass().getPackage().getName() + "." + System.getProperty("start", "WelcomeActivity")));
		for (String pair : System.getProperty("extras", "").split(","))
		{
			// Only the text between the first and second '=' becomes the value, so k=a=b gives
			// k=a; pairs without '=' are skipped.
			if (pair.contains("=")) intent.putExtra(pair.split("=")[0], pair.split("=")[1]);
		}
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		// The capture file and cache/temp2.jpg get a drawn picture only when missing, so files
		// from an earlier run are reused.
		for (File input : new File[] {MainActivity.captureFile, new File(cache, "temp2.jpg")})
		{
			if (!input.exists()) write(input);
		}
		new File("target/screens").mkdirs();
		for (int screen = 1; intent != null && screen <= 8; screen++)
		{
			app = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Cleared so that the wait below ends as soon as this screen opens another.
			intent = null;
			for (int step = 0; step < 30 && intent == null; step++)
			{
				// The real sleep lets background threads such as downloads make progress between
				// looper steps; a screen waits at most 30 steps, about three seconds.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// get removes the intent that peek saw, so each intent is handled once.
				Intent started = shadowOf(app).peekNextStartedActivityForResult() == null ? null : shadowOf(app).getNextStartedActivityForResult().intent;
				if (started == null) continue;
				// An intent naming a component is the next screen; one without a component, such
				// as the camera or the picker, is answered here while this screen keeps waiting.
				if (started.getComponent() != null) intent = started;
				else answer(app, started);
			}
			// A third screen of class MainActivity becomes target/screens/03-MainActivity.png.
			String name = String.format("target/screens/%02d-%s", screen, app.getClass().getSimpleName());
			shoot(app.getWindow().getDecorView(), name + ".png");
			// Only the most recent dialog is shot, and only while it still shows.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) shoot(dialog.getWindow().getDecorView(), name + "-dialog.png");
			System.out.println("screen " + screen + ": " + app.getClass().getSimpleName());
		}
	}

	/** The camera writes to its output; the picker picks a file. */
	static void answer(Activity app, Intent started) throws Exception
	{
		// Stays null for the camera, whose picture is already at the output, so its result carries
		// no data URI.
		Uri picked = null;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()))
		{
			Uri output = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			write(app.getContentResolver().openOutputStream(output));
		}
		else if (Intent.ACTION_PICK.equals(started.getAction()))
		{
			File file = new File(app.getExternalFilesDir(null), "picked.jpg");
			write(file);
			picked = Uri.fromFile(file);
		}
		else return;
		// Delivers RESULT_OK to the screen's result callback for the started intent.
		shadowOf(app).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
	}

	static void write(File file) throws Exception
	{
		file.getParentFile().mkdirs();
		write(new FileOutputStream(file));
	}

	/** A picture: sky over green land with a sun. */
	static void write(OutputStream out) throws Exception
	{
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.rgb(100, 170, 230));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(60, 150, 60));
		canvas.drawRect(0, 180, 400, 300, paint);
		paint.setColor(Color.YELLOW);
		canvas.drawCircle(300, 80, 40, paint);
		picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		// Closed here, so each call needs a fresh stream.
		out.close();
	}

	static void shoot(View view, String path) throws Exception
	{
		// A view without a size is skipped, so that screen gets no PNG.
		if (view.getWidth() == 0 || view.getHeight() == 0) return;
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The first draw starts the views' animations; the second, a second later, shows them run.
		// Drawn by hand, the window's drawing time does not move: set it to the clock.
		Object window = ReflectionHelpers.getField(view, "mAttachInfo");
		for (int draw = 0; draw < 2; draw++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(draw));
			if (window != null) ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
			view.draw(new Canvas(shot));
		}
		FileOutputStream out = new FileOutputStream(path);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
