package app.common

import android.view.View
import android.widget.TextView

/** Shows [value], or hides the view when it is null or empty. */
fun TextView.setTextOrGone(value: String?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
