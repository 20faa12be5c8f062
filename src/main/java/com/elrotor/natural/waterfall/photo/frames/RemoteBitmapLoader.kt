/*
 * Downloads an image over HTTP and decodes it, falling back to the bundled transparent_300x450
 * drawable on any exception.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL

fun loadRemoteBitmap(url: String, activity: PhotoEditorActivity): Bitmap? {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // A response that does not decode as an image returns null, not the fallback.
        return connection.getInputStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.transparent_300x450)
    }
}
