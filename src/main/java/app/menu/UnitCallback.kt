package app.menu

import app.themes2.ThemePreviewDialog
import dev.sajidali.onplayer.core.VideoView

/**
 * Kinds 0 and 1 only cast their argument and throw on a wrong type; other kinds dismiss the
 * preview dialog.
 */
class UnitCallback(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val it: Boolean = it as Boolean
                return Unit
            }
            1 -> {
                val it: VideoView.AspectRatio = it as VideoView.AspectRatio
                return Unit
            }
            else -> {
                val it: ThemePreviewDialog = it as ThemePreviewDialog
                it.dismiss()
                return Unit
            }
        }
    }
}
