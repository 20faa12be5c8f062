package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The editor's adjust button: shows or hides the brightness, contrast and saturation sliders. */
class BrightButtonClickListener(index: Int, private val activity: PhotoEditorActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.brightnessLayout.visibility =
            if (activity.brightnessLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
