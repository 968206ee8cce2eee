// A stand-in for the Lottie animation view (an outside library not on the class path): an image whose drawable, when animatable, plays and pauses.
package com.airbnb.lottie

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.ImageView

class LottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun playAnimation() {
        (drawable as? Animatable)?.start()
    }

    fun pauseAnimation() {
        (drawable as? Animatable)?.stop()
    }
}
