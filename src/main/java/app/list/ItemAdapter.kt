package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.playlist.BackgroundViewHolder

/** A plain list's rows; focus gives them no effect. */
abstract class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
    open class ItemViewHolder(view: View) : BackgroundViewHolder(view)
}
