/*
 * Mirrors the alphabet button: it hides the alphabet panel first and then shows the sticker panel,
 * so after a press only the sticker panel shows.
 */
package helpers

import android.view.View
import com.elrotor.natural.waterfall.photo.frames.StickerActivity

/** The sticker button: shows the sticker panel in place of the alphabet panel. */
class StickerButtonClickListener(private val activity: StickerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.alphabetLayout.visibility = View.GONE
        activity.stickerLayout.visibility = View.VISIBLE
    }
}
