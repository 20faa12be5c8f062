/*
 * The download runs on the IO pool in GlobalScope, not tied to the editor, while a main-thread
 * coroutine in the editor's lifecycleScope awaits it and applies the frame.
 */
package helpers

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.elrotor.natural.waterfall.photo.frames.PhotoEditorActivity
import com.elrotor.natural.waterfall.photo.frames.loadRemoteBitmap
import com.elrotor.natural.waterfall.photo.frames.setDownloadedBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The frame picked on the content server: downloaded off the main thread, then set as the
 * editor's frame.
 */
class FrameCategoryResultCallback(private val activity: PhotoEditorActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val path = result.data?.getStringExtra("path")
        // A cancel or a missing path returns before the loading dialog opens.
        if (result.resultCode != Activity.RESULT_OK || path == null) return
        activity.downLoadingDialog.show()
        val bitmap = GlobalScope.async(Dispatchers.IO) { loadRemoteBitmap(path, activity) }
        // If the editor is destroyed first, only this waiting coroutine is cancelled; the download
        // still runs to its end.
        activity.lifecycleScope.launch(Dispatchers.Main) { setDownloadedBackground(bitmap, activity) }
    }
}
