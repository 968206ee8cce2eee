package com.welbera.androidiptv.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** On-screen keyboard; each key click reports its key code to [listener]. */
class OldKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var listener: ((Int) -> Unit)? = null
}
