package extensions

import android.view.View
import androidx.fragment.app.Fragment
import app.utils.viewBinding as bindView

/** The fragment's view bound by [bind], as [app.utils.viewBinding]. */
fun <T> Fragment.viewBinding(bind: (View) -> T) = bindView(bind)
