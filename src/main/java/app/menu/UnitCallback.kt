/*
 * A single-argument callback where kinds 0 and 1 only cast their argument, a Boolean or an aspect
 * ratio, and do nothing more; every other kind dismisses the given theme preview dialog.
 */
package app.menu

import app.themes2.ThemePreviewDialog
import dev.sajidali.onplayer.core.VideoView

class UnitCallback(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                val flag: Boolean = it as Boolean
                return Unit
            }
            1 -> {
                val aspectRatio: VideoView.AspectRatio = it as VideoView.AspectRatio
                return Unit
            }
            else -> {
                val previewDialog: ThemePreviewDialog = it as ThemePreviewDialog
                previewDialog.dismiss()
                return Unit
            }
        }
    }
}
