/*
 * Tests the text and drawing steps. SecondActivity shows the captured photo as a frame background
 * and lets the user retake it and add trimmed, draggable, styled text. Next hands the edited
 * bitmap to ThirdActivity through SharedData; there, brush effects draw strokes that are saved as
 * a JPEG to a gallery folder and opened in GalleryActivity. Before every test, start resets
 * storage, writes a blue 80-wide capture and builds a fresh SecondActivity. freshStorageFolders is
 * also used by the other tests that go through the camera.
 */
package com.elrotor.natural.waterfall.photo.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditorTest
{
	SecondActivity second;

	static void picture(File file, int width) throws Exception
	{
		// The height is always 60; tests tell pictures apart by width alone, since JPEG changes
		// exact colours.
		Bitmap picture = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	static MotionEvent touch(int action, float x, float y)
	{
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	/** FileProvider and captureFile keep the folders of the first test that used them; each test has its own. */
	static void freshStorageFolders()
	{
		// Emptying this static cache makes FileProvider read its paths again on next use, so this
		// must run before any URI is made in the test.
		ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
		// captureFile is a static File, so it is rebuilt under the current storage folder.
		MainActivity.captureFile = new File(Environment.getExternalStorageDirectory(), "capture.jpg");
	}

	@Before
	public void start() throws Exception
	{
		freshStorageFolders();
		// Written before SecondActivity is built, so its setup shows an 80-wide background.
		picture(MainActivity.captureFile, 80);
		second = Robolectric.buildActivity(SecondActivity.class).setup().get();
	}

	@Test
	public void showsThePhotoAndTheSourceDialogRetakesIt() throws Exception
	{
		// As on Android 7 and newer: a file URI handed to another app throws.
		ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
		assertEquals(80, ((BitmapDrawable) second.editorFrame.getBackground()).getBitmap().getWidth());
		second.findViewById(R.id.photoBtn).performClick();
		assertTrue(second.sourceDialog.isShowing());
		second.sourceDialog.findViewById(R.id.cameraBtn).performClick();
		assertFalse(second.sourceDialog.isShowing());
		ShadowActivity.IntentForResult capture = shadowOf(second).getNextStartedActivityForResult();
		assertEquals(2, capture.requestCode);
		// The file is rewritten before the result arrives, so the 120-wide background below proves
		// the photo is read again on RESULT_OK.
		picture(MainActivity.captureFile, 120);
		shadowOf(second).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(120, ((BitmapDrawable) second.editorFrame.getBackground()).getBitmap().getWidth());
	}

	@Test
	public void textDialogSetsTrimmedTextWhichDrags()
	{
		second.findViewById(R.id.textBtn).performClick();
		second.inputText.setText("  Hello frames  ");
		second.textDialog.findViewById(R.id.ok).performClick();
		assertEquals("Hello frames", second.displayText.getText().toString());
		assertFalse(second.textDialog.isShowing());
		second.displayText.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		second.displayText.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) second.displayText.getLayoutParams();
		// The margins equal the finger's travel, 150 − 100 and 130 − 100, so the text starts at
		// margin 0 and moves one pixel for each pixel of travel.
		assertEquals(50, params.leftMargin);
		assertEquals(30, params.topMargin);
	}

	@Test
	public void fontSizeAndColourChangeTheText()
	{
		second.findViewById(R.id.optionsBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fontBtn).performClick();
		ListView fonts = second.fontDialog.findViewById(R.id.fontslist);
		fonts.performItemClick(null, 2, 2);
		// Position 2 picks typefaces.get(2), and the pick also closes the dialog.
		assertSame(second.typefaces.get(2), second.displayText.getTypeface());
		assertFalse(second.fontDialog.isShowing());

		second.showOptionsDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.sizeBtn).performClick();
		ListView sizes = second.sizeDialog.findViewById(R.id.fontslist);
		assertEquals("30", sizes.getAdapter().getItem(4));
		sizes.performItemClick(null, 3, 3);
		// Position 4 reads "30" and position 3 gives 24, the step just below it.
		assertEquals(24f, second.displayText.getTextSize(), 0.01f);

		second.findViewById(R.id.colorBtn).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// The swatches are a GridLayout, the first child of the first child of the dialog's
		// content view; swatch 2 is red.
		android.widget.GridLayout swatches = (android.widget.GridLayout) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		swatches.getChildAt(2).performClick();
		assertEquals(Color.RED, second.displayText.getCurrentTextColor());
		// The colour is also kept in the static SecondActivity.textColor.
		assertEquals(Color.RED, SecondActivity.textColor);
		assertFalse(picker.isShowing());
	}

	@Test
	public void nextHandsTheFrameToThirdActivityWhereStrokesDrawEraseAndSaveToTheGallery() throws Exception
	{
		second.findViewById(R.id.nextBtn).performClick();
		// Next leaves the edited picture in the static SharedData.editedBitmap before
		// ThirdActivity is started.
		assertNotNull(SharedData.editedBitmap);
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
		assertFalse(third.isFinishing());

		// Each pair is an effect button followed by the option picked in the dialog it opens: four
		// glow, two rainbow, two emboss.
		int[][] effects = {{R.id.glow, R.id.button1}, {R.id.glow, R.id.button2}, {R.id.glow, R.id.button3}, {R.id.glow, R.id.button4},
				{R.id.rainbow, R.id.button5}, {R.id.rainbow, R.id.button6}, {R.id.emboss, R.id.button7}, {R.id.emboss, R.id.button8}};
		Set<String> looks = new HashSet<String>();
		// One bitmap the size of drawView is reused; eraseColor(0) clears it before each render so
		// earlier strokes don't pile up.
		Bitmap shot = Bitmap.createBitmap(third.drawView.getWidth(), third.drawView.getHeight(), Bitmap.Config.ARGB_8888);
		for (int[] effect : effects)
		{
			third.findViewById(effect[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(effect[1]).performClick();
			assertFalse(dialog.isShowing());
			// erase clears earlier strokes, so each render holds only this option's stroke along y
			// = 100, from x 20 to 280.
			third.drawView.erase();
			third.drawView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 100));
			third.drawView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100));
			third.drawView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 280, 100));
			shot.eraseColor(0);
			third.drawView.draw(new Canvas(shot));
			// the stroke's middle, just outside its edge, and its colour
			looks.add(Color.alpha(shot.getPixel(150, 100)) / 32 + " " + Color.alpha(shot.getPixel(150, 113)) / 32 + " " + (shot.getPixel(150, 100) | 0xff000000));
		}
		// Alpha is bucketed into eighths, 0 to 7, at the centre and 13 px below it; eight distinct
		// looks mean every option draws differently.
		assertEquals(8, looks.size());
		// The last option chosen, an emboss, stays on drawView's paint.
		assertTrue(third.drawView.paint.getMaskFilter() instanceof android.graphics.EmbossMaskFilter);
		third.drawView.erase();
		shot.eraseColor(0);
		third.drawView.draw(new Canvas(shot));
		// After erase, the stroke's centre is fully transparent.
		assertEquals(0, shot.getPixel(150, 100));

		File folder = new File(Environment.getExternalStorageDirectory(), "WaterfallPhotoFrames");
		third.findViewById(R.id.save).performClick();
		// Save writes exactly one JPEG, named WaterfallFrame followed by digits, and starts
		// GalleryActivity, which lists it.
		assertEquals(1, folder.list().length);
		assertTrue(folder.list()[0].matches("WaterfallFrame\\d+\\.jpg"));
		Activity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(third).getNextStartedActivity()).setup().get();
		assertEquals(1, ((GridView) gallery.findViewById(R.id.grid)).getAdapter().getCount());
	}

	@Test
	public void aSaveThatCannotBeWrittenSaysSoAndOpensNoGallery() throws Exception
	{
		// A file stands where the folder should be, so the folder cannot be made.
		new File(Environment.getExternalStorageDirectory(), "WaterfallPhotoFrames").createNewFile();
		second.findViewById(R.id.nextBtn).performClick();
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
		third.findViewById(R.id.save).performClick();
		// With the folder blocked the save fails: no gallery is started, and the save_failed text
		// is shown as a toast.
		assertNull(shadowOf(third).getNextStartedActivity());
		assertEquals(third.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
	}
}
