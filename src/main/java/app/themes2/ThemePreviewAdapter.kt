/*
 * Shows a theme's screenshot files as images, one per row; Coil loads each file into its row's
 * ImageView, and MenuDiffCallback compares the lists that are submitted.
 */
package app.themes2

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import coil.load
import java.io.File

/** A theme's screenshots, one image per row. */
class ThemePreviewAdapter : ListAdapter<File, ThemePreviewAdapter.ScreenshotViewHolder>(MenuDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScreenshotViewHolder(ImageView(parent.context).apply {
        // The row fills the height and wraps its width, so adjustViewBounds keeps each
        // screenshot's aspect ratio.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adjustViewBounds = true
    })

    override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
        holder.image.load(getItem(position))
    }

    class ScreenshotViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
