/*
 * Builds a bare vertical list as its whole view and attaches a private adapter. On every view
 * creation it fetches the messages in a coroutine tied to the view's lifecycle, run under the main
 * view model's exception handler. Once the fetch returns, the adapter's list is swapped and the
 * whole list is redrawn. Each row is a focusable line of text, and clicking it passes that message
 * to an EventHandler of kind 9 together with this fragment.
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.VerticalRecyclerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.repository.MessagesFetch
import app.ui.EventHandler
import com.welbera.dataprovider.models.Message
import kotlinx.coroutines.launch

/** The account's messages from the provider; a click opens the whole message. */
class MessagesFragment : BaseFragment() {

    /**
     * Kept by the fragment across view re-creation, so a new view reuses it and fetches again.
     */
    private val adapter = MessagesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VerticalRecyclerView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as RecyclerView).adapter = adapter
        adapter.onClick = { EventHandler(9, this).invoke(it) }
        viewLifecycleOwner.lifecycleScope.launch(mainViewModel().handler) {
            adapter.items = MessagesFetch(mainViewModel().remoteRepository).fetch()
            adapter.notifyDataSetChanged()
        }
    }

    private class MessagesAdapter : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {
        var items: List<Message> = emptyList()
        var onClick: ((Message) -> Unit)? = null

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MessageViewHolder(TextView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setPadding(24, 16, 24, 16)
        })

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val message = items[position]
            // listOfNotNull drops a missing date or title, so no stray separator appears.
            holder.title.text = listOfNotNull(message.date, message.title).joinToString("  ")
            holder.itemView.setOnClickListener { onClick?.invoke(message) }
        }

        class MessageViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
    }
}
