/*
 * Only calls saveAndGoToSticker, so what is saved and when the screen changes is decided in the
 * activity.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The editor's next button: flattens photo and frame and opens the sticker screen. */
class NextButtonClickListener(private val activity: PhotoEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.saveAndGoToSticker()
    }
}
