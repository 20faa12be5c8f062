/*
 * Follows the path for downloading more frames. The editor's frame bar opens
 * FrameCategoryActivity, which loads categories from ContentServer into AppConfig. FrameActivity
 * then lists the frame URLs of one category, and the chosen URL is relayed back to the editor,
 * which downloads it as the new frame. AppConfig.INSTANCE holds these lists across screens and
 * across tests, so start empties the categories. Loads run off the main thread, and settle waits
 * for each screen's loading dialog to close.
 */
package com.elrotor.natural.waterfall.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import helpers.AppConfig;
import helpers.CategoryItem;
import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreFramesTest
{
	@Before
	public void start() throws Exception
	{
		ContentServer.start();
		AppConfig.INSTANCE.setCategoryList(new ArrayList<CategoryItem>());
	}

	static void settle(BooleanSupplier done) throws Exception
	{
		// Polls up to 100 times, giving 30 ms of real time to the worker and 20 ms of looper time
		// to posted results. It then idles 100 ms more, so work posted after the condition turned
		// true still runs.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static FrameCategoryActivity categories(Intent intent) throws Exception
	{
		FrameCategoryActivity activity = Robolectric.buildActivity(FrameCategoryActivity.class, intent).setup().get();
		// The dialog closes when the load ends, whether it worked or failed.
		settle(() -> !activity.downLoadingDialog.isShowing());
		return activity;
	}

	static void tap(androidx.recyclerview.widget.RecyclerView list, int position)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	static Intent bgs()
	{
		return new Intent(RuntimeEnvironment.getApplication(), FrameCategoryActivity.class).putExtra("type", "bg");
	}

	@Test
	public void pickedFrameFromTheServerBecomesTheEditorsFrame() throws Exception
	{
		PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
		editor.findViewById(R.id.bgBtn).performClick();
		// Row 0 of the bar opens the category screen for a result instead of setting a frame.
		tap(editor.bgRecyclerView, 0);
		ShadowActivity.IntentForResult toCategories = shadowOf(editor).getNextStartedActivityForResult();
		FrameCategoryActivity categories = categories(toCategories.intent);
		assertEquals(2, categories.categoryAdapter.getItemCount());
		assertEquals("Waterfall", AppConfig.INSTANCE.getCategoryList().get(1).getName());

		tap(categories.categoryRecyclerView, 1);
		ShadowActivity.IntentForResult toFrames = shadowOf(categories).getNextStartedActivityForResult();
		// The extra carries the category's frame count, 13 for the second category.
		assertEquals(13, toFrames.intent.getIntExtra("count", 0));
		FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, toFrames.intent).setup().get();
		settle(() -> !frames.downLoadingDialog.isShowing());
		ArrayList<String> urls = AppConfig.INSTANCE.getFrameUrls();
		assertEquals(16, urls.size());
		// There are 16 entries for 13 frames: positions 1, 8 and 15 hold empty strings, and
		// position 2 holds the file 02.png.
		assertEquals("", urls.get(1) + urls.get(8) + urls.get(15));
		String picked = urls.get(2);
		assertEquals("https://frames.example/Bgs/Waterfall/02.png", picked);

		tap(frames.frameRecyclerView, 2);
		// Each screen passes the picked URL on: FrameActivity's result goes to the category
		// screen, which finishes and sets its own result for the editor.
		shadowOf(categories).receiveResult(toFrames.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
		assertTrue(categories.isFinishing());
		shadowOf(editor).receiveResult(toCategories.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
		// The editor shows its loading dialog while it downloads the frame.
		assertTrue(editor.downLoadingDialog.isShowing());
		settle(() -> !editor.downLoadingDialog.isShowing());
		Bitmap frame = ((BitmapDrawable) editor.bg.getBackground()).getBitmap();
		Bitmap served = BitmapFactory.decodeFile("stubs/www/Bgs/Waterfall/02.png");
		assertEquals(150, frame.getWidth());
		// The new frame is 150 wide and matches, at (5, 5), the same file read from disk.
		assertEquals(served.getPixel(5, 5), frame.getPixel(5, 5));
	}

	@Test
	public void failedLoadsKeepTheListAndRefreshLoadsAgain() throws Exception
	{
		ContentServer.stop();
		FrameCategoryActivity categories = categories(bgs());
		// With the server down the load fails, the dialog still closes and the list stays empty.
		assertEquals(0, categories.categoryAdapter.getItemCount());
		ContentServer.start();
		categories.refreshBtn.performClick();
		settle(() -> !categories.downLoadingDialog.isShowing());
		assertEquals(2, categories.categoryAdapter.getItemCount());

		categories.parseCategories("{\"Frames\":[]}");
		// A reply with an empty Frames array leaves the two loaded categories in place.
		assertEquals(2, AppConfig.INSTANCE.getCategoryList().size());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FrameCategoryActivity frames = categories(bgs().putExtra("type", "frame"));
		// Offline, a screen of type frame opens with the categories AppConfig already holds,
		// Garden first, instead of an empty list.
		assertEquals("Garden", frames.categoryAdapter.getItemCount() == 2 ? AppConfig.INSTANCE.getCategoryList().get(0).getName() : null);
	}

	@Test
	public void leavingWhileTheListLoadsDoesNotCrash() throws Exception
	{
		ContentServer.stop();
		ActivityController<FrameCategoryActivity> controller;
		// A server that takes the connection and answers only when it closes, after the screen is gone.
		try (ServerSocket silent = new ServerSocket(443, 5, InetAddress.getLoopbackAddress()))
		{
			// Setup starts the category load while the socket is still open.
			controller = Robolectric.buildActivity(FrameCategoryActivity.class, bgs()).setup();
			// getActivityToken is hidden, so it is called through reflection; closeAll needs the
			// token to find the activity's windows.
			IBinder token = ReflectionHelpers.callInstanceMethod(controller.get(), "getActivityToken");
			// The screen goes through pause, stop and destroy while the load is still waiting.
			controller.pause().stop().destroy();
			// As Android does at destroy: the screen's windows, the loading dialog's too, go.
			WindowManagerGlobal.getInstance().closeAll(token, "FrameCategoryActivity", "Activity");
		}
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
		// Records an exception that escapes on this thread into crash[0].
		Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		// Real time for the worker to see its connection fail; idling then runs what it posted
		// against the destroyed screen.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The old handler is restored before the assert, so a failure here cannot leave it
		// replaced for later tests.
		Thread.currentThread().setUncaughtExceptionHandler(before);
		assertNull(crash[0]);
	}
}
