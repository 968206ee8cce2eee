/*
 * Base holder for list rows that gives each row view the flashing border drawable as its
 * background.
 */
package app.playlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welbera.androidiptv.R

abstract class BackgroundViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    init {
        view.setBackgroundResource(R.drawable.flashing_border)
    }
}
