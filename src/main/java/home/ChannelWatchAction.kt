package home

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.LivePlayerViewModel
import kotlinx.coroutines.launch

/** Plays the channel [channelId] in the activity's live player. */
class ChannelWatchAction(private val activity: FragmentActivity, private val channelId: Int) : Runnable {
    override fun run() {
        val viewModel = ViewModelProvider(activity)[LivePlayerViewModel::class.java]
        activity.lifecycleScope.launch {
            viewModel.playChannel(viewModel.channelRepository.channelWithId(channelId))
        }
    }
}
