// Stand-in for the video view of the maker's player engine, which can't be had here: a surface
// that keeps the chosen aspect ratio. The engine itself (decoding) is not rebuilt.
package dev.sajidali.onplayer.core

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    enum class AspectRatio { AR_BEST_FIT, AR_MATCH_PARENT }

    var aspectRatio = AspectRatio.AR_BEST_FIT
        private set
    var onPlaybackState: () -> Unit = {}
    internal var videoWidth = 0
    internal var videoHeight = 0

    fun setAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio == AspectRatio.AR_MATCH_PARENT || videoWidth == 0 || videoHeight == 0) return
        // Best fit: the largest size inside the given one with the video's proportions.
        val scale = minOf(measuredWidth.toFloat() / videoWidth, measuredHeight.toFloat() / videoHeight)
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }
}
