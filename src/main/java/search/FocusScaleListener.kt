/*
 * Shared focus handler for three adapters that chooses its behaviour by kind and casts owner and
 * target to match. Kind 0 scales a search channel tile and reports its item on focus gain. Kind 1
 * only reports the focused program and does not scale. Any other kind handles a favorites tile,
 * with owner as the holder and target as the adapter.
 */
package search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import favorites.FavoritesAdapter
import app.programs.ProgramAdapter

class FocusScaleListener(val owner: Any, val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
                // If the kind does not match the objects passed in, the casts throw
                // ClassCastException on the first focus change.
                when (kind) {
                    0 -> with(owner as SearchResultAdapter) {
                        val holder = target as SearchResultAdapter.ChannelViewHolder
                        // A null item from peek, such as an unloaded paging placeholder, skips
                        // both the scaling and the callback.
                        peek(holder.bindingAdapterPosition)?.also {
                            if (hasFocus) {
                                view.scaleX = 1.05f
                                view.scaleY = 1.05f
                                focusListener?.invoke(it)
                            } else {
                                view.scaleX = 1.0f
                                view.scaleY = 1.0f
                            }
                        }
                    }

                    1 -> {
                        val adapter = owner as ProgramAdapter
                        val holder = target as ProgramAdapter.ProgramViewHolder
                        if (hasFocus) {
                            adapter.focusListener?.let {
                                it(adapter.getItem(holder.bindingAdapterPosition))
                            }
                        }
                    }

                    else -> {
                        val holder = owner as FavoritesAdapter.FavoriteViewHolder
                        val adapter = target as FavoritesAdapter
                        // Holders no longer bound to a position report NO_POSITION (-1), which
                        // cannot index items, so they are skipped.
                        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val data =
                                adapter.items[holder.bindingAdapterPosition]
                            if (hasFocus) {
                                view.scaleX = 1.05f
                                view.scaleY = 1.05f
                                adapter.focusListener?.invoke(data)
                            } else {
                                view.scaleX = 1.0f
                                view.scaleY = 1.0f
                            }
                        }
                    }
                }
            }
}
