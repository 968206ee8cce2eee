/*
 * Splash screen that reads the user config held by the view model's repository. It passes each
 * config change to a RecordingScreenCallback and starts playback at once if a config is already
 * present. With no video URL it moves on to the main screen. Otherwise it plays that URL in the
 * video view.
 */
package com.welbera.androidiptv.splash

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.navigation.fragment.findNavController
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentSplashBinding
import com.welbera.dataprovider.models.UserConfig
import common.viewBinding
import app.recording.RecordingScreenCallback
import ui.PlaybackCompletionListener
import ui.PlaybackErrorListener
import ui.SplashViewModel
import app.base.BaseFragment

class SplashFragment : BaseFragment() {

    private val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate later binds to this inflated root.
        return FragmentSplashBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val userConfig = viewModel.repository.userConfig
        // The returned flow is never collected
        userConfig.asFlow()
        // Each emitted config is passed to a new RecordingScreenCallback created with 6 and this
        // fragment.
        userConfig.observe(viewLifecycleOwner) { RecordingScreenCallback(6, this)(it) }
        // Handles a config that is already loaded when the view is created; a null value is
        // skipped here.
        userConfig.value?.let { startPlayback(it) }
    }

        /**
         * Internal, so other code in the module can start playback for a given config.
         */
        internal fun startPlayback(config: UserConfig) {
        if(config.videoUrl == null) {
            findNavController().navigate(R.id.action_splashFragment_to_mainFragment)
        } else {
            // Uri.parse does not check the string, so a malformed URL reaches the video view and
            // any failure goes through the error listener.
            val uri = Uri.parse(config.videoUrl)
            binding.videoView.run {
                setVideoURI(uri)
                start()
                setOnCompletionListener(PlaybackCompletionListener(this@SplashFragment))
                setOnErrorListener(PlaybackErrorListener(this, this@SplashFragment))
            }
        }
    }
}
