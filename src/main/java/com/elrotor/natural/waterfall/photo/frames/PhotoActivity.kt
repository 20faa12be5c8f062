/*
 * Opens one picture by decoding the file path passed in the intent.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/** Shows the saved picture at the "path" extra. */
class PhotoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)
        // The whole file is decoded at full resolution; an unreadable file yields a null bitmap
        // and an empty view.
        findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("path")))
    }
}
