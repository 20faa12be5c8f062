/*
 * Lists the current category's frame URLs from AppConfig.frameUrls as tall tiles loaded through
 * showRemoteImage, and reports a tapped URL to the frame screen's callback.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import helpers.AppConfig

/** The frames of one category; an empty entry is an empty slot. A tap hands back the URL. */
class RemoteFrameAdapter(
    private val activity: FrameActivity,
    private val pathListener: FrameActivity.PathCallback
) : RecyclerView.Adapter<DrawableListAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawableListAdapter.Holder {
        val image = ImageView(activity)
        val side = AppConfig.screenWidth / 2 - 16
        // Tiles are 3:2 tall, e.g. 524 by 786 pixels on a 1080-pixel-wide screen.
        image.layoutParams = ViewGroup.MarginLayoutParams(side, side * 3 / 2)
        return DrawableListAdapter.Holder(image)
    }

    override fun onBindViewHolder(holder: DrawableListAdapter.Holder, position: Int) {
        val url = AppConfig.frameUrls[position]
        if (url.isEmpty()) {
            // Clearing the tag makes any load still running for this recycled view drop its
            // result.
            holder.image.tag = null
            holder.image.setImageDrawable(null)
            holder.image.setOnClickListener(null)
        } else {
            showRemoteImage(holder.image, url)
            holder.image.setOnClickListener { pathListener.onPathSelected(url) }
        }
    }

    override fun getItemCount() = AppConfig.frameUrls.size
}
