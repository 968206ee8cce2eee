package app.player

import android.os.Bundle
import androidx.navigation.NavArgs

/** The local player's argument: the file to play. */
data class LocalPlayerArgs(val path: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalPlayerArgs = LocalPlayerArgs(bundle.getString("path") ?: "")
    }
}
