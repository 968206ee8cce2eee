package app.utils

import android.content.DialogInterface

/** Closes the dialog whose button was clicked. */
class CancelClick : Function2<Any?, Any?, Any?> {
    override fun invoke(dialog: Any?, which: Any?): Any? {
        (dialog as DialogInterface?)?.dismiss()
        return Unit
    }
}
