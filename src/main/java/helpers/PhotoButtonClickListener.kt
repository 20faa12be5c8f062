/*
 * Hands every press to showPhotoChooser, with no check, even when a photo is already loaded.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The editor's photo button: opens the camera or gallery chooser. */
class PhotoButtonClickListener(private val activity: PhotoEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showPhotoChooser()
    }
}
