// A stand-in for what lottie 6.6.2 keeps private in LottieDrawable: the fields its progress update (NetworkTaskRunnable's
// last kind) reads and sets. The drawable, its composition layer and its animator are lottie's own.
package app.network

import android.os.Build
import android.os.Handler
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.model.layer.CompositionLayer
import com.airbnb.lottie.utils.LottieValueAnimator
import java.util.concurrent.Semaphore

class ProgressDrawable : LottieDrawable() {
    val progressLock = Semaphore(1)
    var progressLayer: CompositionLayer? = null
    val animator = LottieValueAnimator()
    var isDirty = false
    var mainHandler: Handler? = null
    var invalidateRunnable: Runnable? = null

    companion object {
        val invalidateOnMainThread = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
    }
}
