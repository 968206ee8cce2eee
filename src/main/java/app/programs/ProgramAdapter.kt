/*
 * Shows each Program in a plain TextView that can be focused and clicked. The row text is the
 * formatted start time, two spaces and the title, and a click reports that programme.
 */
package app.programs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.MenuDiffCallback
import app.ext.formatDate
import app.settings.AppSettings
import com.welbera.dataprovider.models.Program

/**
 * Lists programmes as "start time  title"; a click reports the programme.
 */
class ProgramAdapter : ListAdapter<Program, ProgramAdapter.ProgramViewHolder>(MenuDiffCallback()) {
    var onItemClick: ((Program) -> Any?)? = null
    var focusListener: ((Program) -> Unit)? = null

    /**
     * This is made public so callers can look a programme up by position.
     */
    public override fun getItem(position: Int): Program = super.getItem(position)

    class ProgramViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgramViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isClickable = true
    })

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        val program = getItem(position)
        // A new AppSettings is built on each bind, so a changed time format shows on rows bound
        // after the change.
        holder.title.text = program.start.formatDate(AppSettings(holder.title.context).appConfig.timeFormat) + "  " + program.title
        holder.title.setOnClickListener { onItemClick?.invoke(program) }
    }
}
