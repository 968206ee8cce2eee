package com.welbera.androidiptv.login

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes

/** False, with [message] shown on the field, when the field is blank; true otherwise. */
fun EditText.ensureNotBlank(anchor: View, @StringRes message: Int): Boolean {
    if (text.isNullOrBlank()) {
        error = anchor.context.getString(message)
        requestFocus()
        return false
    }
    return true
}
