/*
 * One class serves both callers, told apart by the number given at construction; any result other
 * than RESULT_OK is dropped for both.
 */
package helpers

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/**
 * The result of the screen a screen opened, by caller: 0, FrameCategoryActivity, hands the picked
 * frame's "path" back to its own caller; 1, PhotoEditorActivity, shows the cropped photo.
 */
class ExtraResultCallback(private val activity: Activity, private val caller: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        if (caller == 0) {
            // The extra passes through as it is, even when absent, and FrameCategoryResultCallback
            // ignores a null path.
            activity.setResult(
                Activity.RESULT_OK, Intent().putExtra("path", result.data?.getStringExtra("path"))
            )
            activity.finish()
        } else {
            // Any number other than 0 takes this branch, and the activity must then be the editor.
            val editor = activity as PhotoEditorActivity
            // The crop result comes from a fixed cache file; a missing file leaves photoBitmap
            // null.
            editor.photoBitmap = BitmapFactory.decodeFile(editor.cacheDir.absolutePath + "/editortemp.png")
            editor.imageLoaded = true
            editor.resetSeekBars()
            // Sliders already at their defaults call no listener, so the photo is adjusted here.
            editor.showAdjustedPhoto()
        }
    }
}
