/*
 * Looks up MainFragment among the live nav host's children and does nothing if the host or that
 * fragment is missing.
 */
package home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.LivePlayerViewModel
import app.playlist.MainFragment
import com.welbera.androidiptv.R
import kotlinx.coroutines.launch

/** Plays the channel [channelId] in the main shell's live player. */
class ChannelWatchAction(private val activity: FragmentActivity, private val channelId: Int) : Runnable {
    override fun run() {
        val shell = activity.supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)
            ?.childFragmentManager?.fragments?.firstOrNull { it is MainFragment } ?: return
        // Scoped to the MainFragment, so this is the instance stored for that fragment rather than
        // a new one for each run.
        val viewModel = ViewModelProvider(shell)[LivePlayerViewModel::class.java]
        // Uses the activity's scope, so the lookup and the play are cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            viewModel.playChannel(viewModel.channelRepository.channelWithId(channelId))
        }
    }
}
