// A stand-in for the outside animation library's utilities: the display's density scale.
package app.display

import android.content.res.Resources

object ScaleUtils {
    fun displayScale(): Float = Resources.getSystem().displayMetrics.density
}
