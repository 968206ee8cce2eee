package app.network

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import java.util.concurrent.Semaphore

/**
 * The animated drawable whose progress update NetworkTaskRunnable runs. The library keeps these
 * fields private, so this stands for it.
 */
abstract class ProgressDrawable : Drawable() {
    val progressLock = Semaphore(1)
    var progressLayer: ProgressLayer? = null
    abstract val animatedValue: Float
    var isDirty = false
    var mainHandler: Handler? = null
    var invalidateRunnable: Runnable? = null

    interface ProgressLayer {
        fun setProgress(progress: Float)
    }

    companion object {
        val invalidateOnMainThread = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
    }
}
