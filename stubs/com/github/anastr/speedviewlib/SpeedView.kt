// Stand-in for the speedometer gauge library's view, which can't be had here: a plain arc filled
// to the speed shown, with the speed as text. No animation or tremble.
package com.github.anastr.speedviewlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var withTremble = true
    val minSpeed = 0f
    val maxSpeed = 100f
    var currentSpeed = minSpeed
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; strokeWidth = 12f; textAlign = Paint.Align.CENTER; textSize = 32f }

    /** Moves the gauge to [speed] at once, kept within its range. */
    fun setSpeedAt(speed: Float) {
        currentSpeed = speed.coerceIn(minSpeed, maxSpeed)
        invalidateGauge()
    }

    /** Nothing animates in this stand-in. */
    fun cancelSpeedAnimator() {}

    fun invalidateGauge() = invalidate()

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height) - paint.strokeWidth
        val box = RectF((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        paint.style = Paint.Style.STROKE
        canvas.drawArc(box, 135f, 270f * (currentSpeed - minSpeed) / (maxSpeed - minSpeed), false, paint)
        paint.style = Paint.Style.FILL
        canvas.drawText("%.1f".format(currentSpeed), width / 2f, height / 2f, paint)
    }
}
