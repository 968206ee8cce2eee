package ext

import androidx.fragment.app.Fragment
import com.welbera.androidiptv.app.main.MainActivity

/** True when the fragment is not already in the main activity, which then has to be opened. */
fun Fragment.shouldOpenMainActivity(): Boolean = activity !is MainActivity

/** An error message with two actions, see [app.util.ViewInflater.showErrorDialog]. */
fun Fragment.showErrorDialog(
    title: String,
    message: String,
    onRetry: (Boolean?) -> Unit,
    onClose: (Boolean?) -> Unit,
) = app.util.ViewInflater.showErrorDialog(this, title, message, onRetry, onClose)
