package app.guide

import android.view.KeyEvent
import android.view.View
import app.callbacks2.SwitchCallback
import com.welbera.androidiptv.R
import com.welbera.androidiptv.main.preview.LivePlayerFragment

/** Keys on the guide's grid: the remote's channel and playback keys act on the preview playing beside it; the grid keeps the rest. */
class PreviewKeyListener(val fragment: GuideFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null || keyCode !in previewKeys) return false
        val player = fragment.parentFragment?.childFragmentManager?.findFragmentById(R.id.livePlayer) as? LivePlayerFragment
        return player != null && player.isVisible && SwitchCallback(0, player)(event) as Boolean
    }

    private val previewKeys = setOf(
        KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
    )
}
