/*
 * Covers the splash screen, the home screen and feedback. WelcomeActivity loads the app list and
 * sends device info to ContentServer on worker threads, then hands over to MainActivity at 999 ms.
 * MainActivity.gridItems and linkItems are static, so reset gives each test one fresh list shared
 * by both names and deletes the info log. Because the work runs on real threads, each wait pairs
 * Thread.sleep with idling the main looper, so that posted results land.
 */
package com.elrotor.natural.waterfall.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest
{
	/**
	 * Resolved against the working directory and read as the info that arrived; reset deletes it
	 * so a test sees only what was sent during that test.
	 */
	static final File INFO_LOG = new File("target/app-info.log");

	@Before
	public void reset() throws Exception
	{
		ContentServer.start();
		INFO_LOG.delete();
		MainActivity.gridItems = new ArrayList<GalleryItem>();
		// Both names point at one list, as WelcomeActivity leaves them (the assertSame below
		// checks this).
		MainActivity.linkItems = MainActivity.gridItems;
	}

	static List<GalleryItem> items(int count)
	{
		List<GalleryItem> items = new ArrayList<GalleryItem>();
		for (int i = 0; i < count; i++)
		{
			GalleryItem item = new GalleryItem();
			item.setName("app " + i);
			item.setUrl("https://apps.example/store/app" + i);
			items.add(item);
		}
		return items;
	}

	static String nextStarted(Activity activity)
	{
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Explicit intents give their short class name, such as ".MainActivity"; implicit ones
		// give their data URI; the result is null when nothing was started. Each call consumes the
		// intent it reports.
		return next == null ? null : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString();
	}

	@Test
	public void splashKeepsLabelRunsStartupTasksAndHandsOverAfter999ms() throws Exception
	{
		// Read before setup, so the handover time is measured from when the splash was built.
		long created = SystemClock.uptimeMillis();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals("Waterfall Photo Frames (1.0)", SharedData.appVersionLabel);
		// Polls up to 100 times, 50 ms each, until the list holds six items and the info log
		// exists. Idling after each sleep runs whatever the worker posted.
		for (int i = 0; i < 100 && (MainActivity.gridItems.size() < 6 || !INFO_LOG.exists()); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(6, MainActivity.gridItems.size());
		assertSame(MainActivity.gridItems, MainActivity.linkItems);
		assertEquals("Waterfall Frames 6", MainActivity.gridItems.get(5).getName());
		assertEquals(48, MainActivity.gridItems.get(5).getBitmap().getWidth());
		String info = new String(Files.readAllBytes(INFO_LOG.toPath()));
		// The info is form-encoded: spaces become +, commas %2C and parentheses %28 and %29, and
		// the device field follows the app label.
		assertTrue(info, info.startsWith("app=Waterfall+Photo+Frames+%281.0%29&device=" + SharedData.deviceInfo.replace(" ", "+").replace(",", "%2C")));

		// Robolectric's clock moves only when idled. Advancing to 998 ms after creation starts
		// nothing, and one more millisecond starts MainActivity, so the handover falls at exactly
		// 999 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 998 - SystemClock.uptimeMillis()));
		assertNull(nextStarted(welcome));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(".MainActivity", nextStarted(welcome));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void anAppListArrivingLateShowsInTheOpenHomeGrid() throws Exception
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The splash starts after the home screen is already open, so the list arrives late and
		// the open grid must refresh to show six items.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		for (int i = 0; i < 100 && MainActivity.gridItems.size() < 6; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(6, ((GridView) main.findViewById(R.id.grid)).getCount());
	}

	@Test
	public void offlineNoStartupTaskRunsAndTheSplashStillHandsOver() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Real time for any stray worker to finish, so the empty list and the missing log below
		// can be trusted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(".MainActivity", nextStarted(welcome));
		assertTrue(MainActivity.gridItems.isEmpty());
		assertFalse(INFO_LOG.exists());
	}

	@Test
	public void cameraResultOpensSecondActivity() throws Exception
	{
		TextEditorTest.freshStorageFolders();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
		// SecondActivity's camera uses the same request code, 2.
		assertEquals(2, capture.requestCode);
		java.io.OutputStream camera = main.getContentResolver().openOutputStream((android.net.Uri) capture.intent.getParcelableExtra("output"));
		camera.write(7);
		camera.close();
		// One byte written through the output URI lands in MainActivity.captureFile, so the URI
		// points at that file.
		assertEquals(1, MainActivity.captureFile.length());
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		// A cancelled capture starts nothing; only RESULT_OK moves on to SecondActivity.
		assertNull(nextStarted(main));
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(".SecondActivity", nextStarted(main));
	}

	@Test
	public void gridShowsTheAppsAndATapOpensItsUrl()
	{
		MainActivity.gridItems = items(3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.grid);
		assertEquals(3, grid.getAdapter().getCount());
		// getView with a null convertView builds a fresh cell, and clicking it opens that item's
		// URL.
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals("https://apps.example/store/app2", nextStarted(main));
	}

	@Test
	public void linkButtonsOpenItemsOneToFiveAndIgnoreMissingOnes()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.link1, R.id.link2, R.id.link3, R.id.link4, R.id.link5};
		// Replaced after setup, because the buttons read linkItems when clicked.
		MainActivity.linkItems = items(6);
		for (int i = 0; i < 5; i++)
		{
			main.findViewById(buttons[i]).performClick();
			// Button k opens item k, not k−1, so item 0 is never reached from a link button.
			assertEquals("https://apps.example/store/app" + (i + 1), nextStarted(main));
		}
		MainActivity.linkItems = items(3);
		main.findViewById(R.id.link2).performClick();
		assertEquals("https://apps.example/store/app2", nextStarted(main));
		main.findViewById(R.id.link4).performClick();
		main.findViewById(R.id.link5).performClick();
		// With three items, indices 0 to 2, buttons 4 and 5 point past the end and start nothing
		// instead of throwing.
		assertNull(nextStarted(main));
	}

	@Test
	public void feedbackSendsMessageWithLabelAndDeviceInfo()
	{
		// Static values set before MainActivity is built go into the message footer.
		SharedData.appVersionLabel = "Frames (2.0)";
		SharedData.deviceInfo = "brand, device, model";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.feedback).performClick();
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((android.widget.EditText) feedback.findViewById(R.id.message)).setText("Nice frames");
		feedback.findViewById(R.id.send).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The message, a blank line, then the label and the device info, each on its own line.
		assertEquals("Nice frames\n\nFrames (2.0)\nbrand, device, model", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void marketButtonSearchesAndPopupOpensAndCloses()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.market).performClick();
		assertEquals("market://search?q=ExampleStudio", nextStarted(main));
		main.onBackPressed();
		// Back shows the popup instead of leaving; closing the popup keeps the activity open.
		assertTrue(main.popupDialog.isShowing());
		main.popupDialog.findViewById(R.id.close).performClick();
		assertFalse(main.popupDialog.isShowing());
		assertFalse(main.isFinishing());
	}
}
