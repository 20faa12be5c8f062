/*
 * Shows the content server's categories as image-and-name cells whose images download in the
 * background. showRemoteImage tags each view with its URL so that a late download for a recycled
 * view is dropped, and RemoteFrameAdapter uses it too. Rows read AppConfig.categoryList directly,
 * so the list must be filled before the adapter is shown.
 */
package com.elrotor.natural.waterfall.photo.frames

import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import helpers.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Loads the image at the URL off the main thread into the view, unless the view was bound to
 * another URL meanwhile. A failed load leaves the view empty.
 */
fun showRemoteImage(view: ImageView, url: String) {
    // The tag records which URL the view wants now; a recycled view gets its new tag before any
    // older load finishes.
    view.tag = url
    // Cleared at once so that a recycled view does not show the previous item's image while
    // loading.
    view.setImageDrawable(null)
    GlobalScope.launch(Dispatchers.Main) {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (_: Exception) {
                null
            }
        }
        // Checked on the main thread after the download, so only the newest request for this view
        // lands.
        if (view.tag == url) view.setImageBitmap(bitmap)
    }
}

/** The content server's categories, each with its image and name; a tap opens its frames. */
class CategoryAdapter(
    private val activity: FrameCategoryActivity,
    private val listener: FrameCategoryActivity.CategoryClickListener
) : RecyclerView.Adapter<CategoryAdapter.Holder>() {

    class Holder(view: LinearLayout, val image: ImageView, val name: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Two cells per row: half the screen width less 16 pixels, e.g. a 1080-pixel-wide screen
         * gives 524-pixel squares.
         */
        val side = AppConfig.screenWidth / 2 - 16
        val image = ImageView(activity)
        image.layoutParams = LinearLayout.LayoutParams(side, side)
        val name = TextView(activity)
        name.gravity = Gravity.CENTER
        val cell = LinearLayout(activity)
        cell.orientation = LinearLayout.VERTICAL
        cell.addView(image)
        cell.addView(name)
        return Holder(cell, image, name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = AppConfig.categoryList[position]
        showRemoteImage(holder.image, item.imgurl)
        holder.name.text = item.name
        holder.itemView.setOnClickListener { listener.onCategoryClick(item) }
    }

    override fun getItemCount() = AppConfig.categoryList.size
}
