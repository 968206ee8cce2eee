package ui

import android.media.MediaPlayer
import androidx.navigation.fragment.findNavController
import com.welbera.androidiptv.R
import com.welbera.androidiptv.splash.SplashFragment

/** The splash video has ended: go on to the next screen. */
class PlaybackCompletionListener(private val fragment: SplashFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        fragment.findNavController().navigate(R.id.action_splashFragment_to_mainFragment)
    }
}
