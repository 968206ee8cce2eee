/*
 * Binds a diffed list of themes to cards that show a poster, a title, a focus listener and a click
 * callback. View holders come only from onCreateViewHolder, which the bind step relies on when it
 * casts.
 */
package app.themes

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welbera.dataprovider.models.AppTheme
import app.playlist.BackgroundViewHolder
import com.welbera.androidiptv.databinding.ThemeBinding
import app.utils.inflaterFor
import catchup.FocusListener
import app.diff.MenuDiffCallback
import coil.load

class ThemeAdapter : ListAdapter<AppTheme, RecyclerView.ViewHolder>(MenuDiffCallback()) {

    var focusListener: ((AppTheme) -> Unit)? = null
    var clickListener: ((AppTheme) -> Unit)? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ThemeViewHolder

        // Listeners are reassigned on every bind, so a recycled card never reports the theme it
        // showed before.
        getItem(position)?.let { theme ->
            viewHolder.binding.root.onFocusChangeListener =
            FocusListener(this, theme, 1)
            // clickListener is read at click time, so setting it after binding still takes effect;
            // while it is null, clicks do nothing.
            viewHolder.binding.root.setOnClickListener { clickListener?.invoke(theme) }
            viewHolder.binding.imgPoster.load(theme.image) {
                size(250, 150)
            }
            viewHolder.binding.title.text = theme.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThemeBinding.inflate(parent.inflaterFor(), parent, false)
        return ThemeViewHolder(binding)
    }

    /**
     * Widened to public so code outside the adapter can fetch the theme at a position.
     */
    public override fun getItem(position: Int): AppTheme = super.getItem(position)

    inner class ThemeViewHolder(val binding: ThemeBinding) : BackgroundViewHolder(binding.root)
}
