/*
 * Presses are ignored until imageLoaded is set, which ExtraResultCallback does after a crop; from
 * then on each press toggles the slider panel, treating INVISIBLE as hidden.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The editor's adjust button: once a photo stands in the editor, shows or hides its sliders. */
class BrightButtonClickListener(private val activity: PhotoEditorActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (!activity.imageLoaded) return
        activity.brightnessLayout.visibility =
            if (activity.brightnessLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
