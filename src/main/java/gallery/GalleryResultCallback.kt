/*
 * Copies the pick in full before launching CropActivity through extraLauncher, so the crop screen
 * reads a complete file; an earlier copy is overwritten.
 */
package gallery

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrotor.natural.waterfall.photo.frames.CropActivity
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity
import java.io.File

/** The picked picture is copied to cache/temp.jpg, the crop screen's input, and cropped. */
class GalleryResultCallback(private val activity: PhotoEditorActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val uri = result.data?.data
        // A cancelled pick or a result without a URI does nothing.
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        try {
            // A null stream or a failed copy ends in the catch, and the crop screen is not opened.
            activity.contentResolver.openInputStream(uri)!!.use { input ->
                File(activity.cacheDir, "temp.jpg").outputStream().use { input.copyTo(it) }
            }
            activity.extraLauncher.launch(Intent(activity, CropActivity::class.java))
        } catch (_: Exception) {
        }
    }
}
