/*
 * Turns the camera's result into the next step of the editor flow: a successful capture starts the
 * crop screen through the editor's launcher.
 */
package camera

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elrotor.natural.waterfall.photo.frames.CropActivity
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The camera wrote cache/temp.jpg: it goes to the crop screen. */
class CameraResultCallback(private val activity: PhotoEditorActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled or failed capture does nothing, so the editor stays as it was.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.extraLauncher.launch(Intent(activity, CropActivity::class.java))
        }
    }
}
