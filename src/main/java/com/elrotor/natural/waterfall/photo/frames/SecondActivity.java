/*
 * Sets the captured photo, read from MainActivity.captureFile, as the editor frame's background
 * and wires every button to a small listener class that calls back into this activity. The source
 * and text dialogs are built once and reused, while the options dialog is rebuilt each time it
 * opens; the fields hold the state those listeners share. A result with request code 2 and
 * RESULT_OK reloads the photo.
 */
package com.elrotor.natural.waterfall.photo.frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Text editor over the captured photo: the text is typed in a dialog, dragged, and given a font,
 * a size and a colour; next hands the frame to ThirdActivity.
 */
public class SecondActivity extends Activity
{
	/**
	 * Static, so the chosen colour carries over to later openings of this screen in the same
	 * process; onCreate applies it to the shown text and the input.
	 */
	static int textColor = Color.WHITE;

	Dialog sourceDialog;
	Dialog textDialog;
	Dialog fontDialog;
	Dialog sizeDialog;
	EditText inputText;
	TextView displayText;
	String text;
	int fontIndex;
	int sizeIndex;
	List<Typeface> typefaces;
	String[] sizes;
	int x;
	int y;
	RelativeLayout dragArea;
	FrameLayout editorFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		editorFrame = findViewById(R.id.editorFrame);
		dragArea = findViewById(R.id.dragArea);
		displayText = findViewById(R.id.displayText);
		displayText.setTextColor(textColor);
		displayText.setOnTouchListener(new DragTouchListener(this));

		// Fonts in list order; FontListAdapter numbers them from 1 and looks them up by row
		// position, so this order is the order shown.
		typefaces = Arrays.asList(Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
				Typeface.create("cursive", Typeface.NORMAL), Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));
		sizes = getResources().getStringArray(R.array.sizes);

		sourceDialog = newDialog(R.layout.dialog_source);
		sourceDialog.findViewById(R.id.cameraBtn).setOnClickListener(new CameraClickListener(this));
		textDialog = newDialog(R.layout.dialog_text);
		inputText = textDialog.findViewById(R.id.inputText);
		inputText.setTextColor(textColor);
		textDialog.findViewById(R.id.ok).setOnClickListener(new TextConfirmListener(this));

		findViewById(R.id.photoBtn).setOnClickListener(new ShowSourceDialogListener(this));
		findViewById(R.id.textBtn).setOnClickListener(new ShowTextDialogListener(this));
		findViewById(R.id.colorBtn).setOnClickListener(new ShowColorPickerListener(this));
		findViewById(R.id.optionsBtn).setOnClickListener(new ShowOptionsDialogListener(this));
		findViewById(R.id.nextBtn).setOnClickListener(new OpenThirdActivityListener(this));
		showPhoto();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == RESULT_OK)
		{
			showPhoto();
		}
	}

	private void showPhoto()
	{
		// Decodes the capture at full size each time; if the file cannot be decoded the bitmap is
		// null and the frame shows no photo.
		editorFrame.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(MainActivity.captureFile.getAbsolutePath())));
	}

	/**
	 * Every dialog here is title-less and shows the given layout.
	 */
	private Dialog newDialog(int layout)
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return dialog;
	}

	/** The photo-source dialog. */
	void showSourceDialog()
	{
		sourceDialog.show();
	}

	/** The text dialog. */
	void showTextDialog()
	{
		textDialog.show();
	}

	/** The colour picker. */
	void showColorPicker()
	{
		// A fresh picker each time, reporting to ColorPickerListener.
		new ColorPickerDialog(this, new ColorPickerListener(this)).show();
	}

	/** The font and size buttons. */
	void showOptionsDialog()
	{
		// A new dialog on every call, so its buttons get fresh listeners each time.
		Dialog options = newDialog(R.layout.dialog_options);
		options.findViewById(R.id.fontBtn).setOnClickListener(new ShowFontDialogListener(this));
		options.findViewById(R.id.sizeBtn).setOnClickListener(new ShowSizeDialogListener(this));
		options.show();
	}
}
