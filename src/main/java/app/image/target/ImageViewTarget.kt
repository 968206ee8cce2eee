/*
 * Shows the placeholder, success and error drawables of an image request in one ImageView. It also
 * keeps any animated drawable running only while the observed lifecycle is started. The lifecycle
 * onStart and onStop callbacks set a shared started flag and reapply it to the current drawable.
 * Each drawable swap stops the outgoing animation before applying that flag to the new one.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import coil.target.ViewTarget
import coil.transition.TransitionTarget

class ImageViewTarget(
    private val imageView: ImageView
) : ViewTarget<ImageView>, TransitionTarget, DefaultLifecycleObserver {

    /**
     * True between lifecycle onStart and onStop; it begins false, so a drawable set before the
     * owner starts stays stopped.
     */
    private var isStarted = false

    override val view: ImageView get() = imageView

    override val drawable: Drawable? get() = imageView.drawable

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        setDrawable(result)
    }

    /**
     * This is the request-start callback, told apart from the lifecycle onStart by its parameter
     * type; a null placeholder clears the view.
     */
    override fun onStart(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    /**
     * Equality and hash use only the wrapped view, so any two targets for the same ImageView
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ImageViewTarget && imageView == other.imageView

    override fun hashCode(): Int = imageView.hashCode()

    private fun updateAnimation() {
        // A null or non-animated drawable needs no action.
        val animatable = (imageView.drawable as? Animatable) ?: return
        if (isStarted) animatable.start() else animatable.stop()
    }

    private fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        // The old drawable was stopped first so it does not keep animating after being replaced.
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }
}
