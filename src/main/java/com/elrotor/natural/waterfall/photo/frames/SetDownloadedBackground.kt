/*
 * Awaits the frame bitmap from a Deferred, so the calling coroutine suspends rather than blocks,
 * then shows it as the editor's background.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.Deferred

/**
 * The loading dialog is dismissed once the bitmap arrives, even if it is null. A null keeps the
 * current background.
 */
suspend fun setDownloadedBackground(deferred: Deferred<Bitmap?>, activity: PhotoEditorActivity) {
    val bitmap = deferred.await()
    activity.downLoadingDialog.dismiss()
    bitmap?.let {
        // The drawable takes the activity's resources for its density.
        activity.bg.setBackground(BitmapDrawable(activity.getResources(), it))
    }
}
