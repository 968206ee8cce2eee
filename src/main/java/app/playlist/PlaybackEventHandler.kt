/*
 * Takes one untyped argument whose expected type depends on kind: 0 casts it to Program, and any
 * other kind casts it to KeyEvent, throwing ClassCastException on a mismatch.
 */
package app.playlist

import android.view.KeyEvent
import com.welbera.androidiptv.views.MovieController
import com.welbera.dataprovider.models.Program

class PlaybackEventHandler(private val kind: Int) : Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
                val program = value as Program
            }
            else -> {
                val event = value as KeyEvent
                Unit
                return
            }
        }
    }
}
