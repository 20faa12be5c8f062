/*
 * Toggles on the bar's own visibility, so a bar left INVISIBLE rather than GONE is made VISIBLE by
 * the first press.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity

/** The editor's frames button: shows or hides the frames bar. */
class BgButtonClickListener(private val activity: PhotoEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.bgLayout.visibility =
            if (activity.bgLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
