package ui

import android.media.MediaPlayer
import android.widget.VideoView
import androidx.navigation.fragment.findNavController
import com.welbera.androidiptv.R
import com.welbera.androidiptv.splash.SplashFragment

/** The splash video can't be played: stop it and go on to the next screen. */
class PlaybackErrorListener(private val videoView: VideoView, private val fragment: SplashFragment) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        videoView.stopPlayback()
        fragment.findNavController().navigate(R.id.action_splashFragment_to_mainFragment)
        return true
    }
}
