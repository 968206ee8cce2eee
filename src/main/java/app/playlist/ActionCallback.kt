/*
 * Implements a one-argument function whose behaviour is fixed at construction by an integer
 * selector, with the owner fragment and payload cast to the types that branch expects. Branch 0
 * consumes a navigation event: it clears the pending settings event, swaps the navigation and
 * content panes in one child transaction and then moves the focus. The other branch sends a guide
 * report for a channel from the guide fragment's view model scope. A wrong owner or payload type
 * for the chosen branch fails with a ClassCastException.
 */
package app.playlist

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import com.welbera.androidiptv.databinding.NavigationBinding
import app.guide.GuideFragment
import app.nav.event.NavigationEvent
import com.welbera.androidiptv.R
import com.welbera.dataprovider.models.ChannelResult
import kotlinx.coroutines.launch

/**
 * One-argument callbacks shared by several fragments; [kind] 0 applies a navigation event,
 * anything else reports a guide problem for a channel.
 */
class ActionCallback<T1, R>(
    val kind: Int,
    val owner: Fragment,
    val payload: Any?
) : (T1) -> R {

    /**
     * Both branches return Unit cast unchecked to R, so the result is meaningful only where R is
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: T1): R {
        return when (kind) {
            0 -> {
                val event = value as NavigationEvent?
                val fragment = owner as MainFragment
                val binding = payload as NavigationBinding
                // A null event changes nothing, not even the settings event.
                if (event == null) return Unit as R
                fragment.viewModel.settingsEvent.value = null
                val (navigationFragment, navigationArgs) = event.navigationFragment
                // Each side is a fragment-and-arguments pair, and a null fragment leaves its
                // container as it is.
                val (contentFragment, contentArgs) = event.contentFragment
                // Nothing to show: move the focus to the right instead
                val nothingToShow =
                    navigationFragment == null && contentFragment == null
                // The commit lambda runs while the transaction is being built, so the focus
                // request inside it happens before the scheduled replacements are applied.
                fragment.childFragmentManager.commit {
                    navigationFragment?.let {
                        replace(R.id.navigation, it, navigationArgs)
                    }
                    contentFragment?.let {
                        replace(R.id.user_data, it, contentArgs)
                    }
                    if (nothingToShow) {
                        binding.navigationView.requestFocus(View.FOCUS_RIGHT)
                    }
                    // The back stack entry is added only when the event asks for it, and Back then
                    // undoes both replacements together.
                    if (event.addToBackStack)
                        addToBackStack(null)
                }
                if (!nothingToShow)
                    binding.contentView.requestFocus()
                return Unit as R
            }
            else -> {
                val reportMessage = value as String
                val fragment = owner as GuideFragment
                val channel = payload as ChannelResult
                val viewModel = fragment.guideViewModel
                val channelId = channel.id
                val channelName = channel.name.orEmpty()
                // The toast appears once the report has been taken, and not when it fails.
                viewModel.viewModelScope.launch(viewModel.handler) {
                    if (viewModel.reportEpg(channelId, channelName, reportMessage))
                        Toast.makeText(viewModel.getApplication(), "Reported successfully", Toast.LENGTH_SHORT).show()
                }
                return Unit as R
            }
        }
    }
}
