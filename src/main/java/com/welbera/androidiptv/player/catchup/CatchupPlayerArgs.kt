package com.welbera.androidiptv.player.catchup

import android.os.Bundle
import androidx.navigation.NavArgs

/** The catch-up player's arguments: the channel, the programme and the stream's container ("ts", "m3u8"). */
data class CatchupPlayerArgs(val channel: Int = 0, val program: Int = 0, val streamFormat: String = "ts") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CatchupPlayerArgs =
            CatchupPlayerArgs(bundle.getInt("channel"), bundle.getInt("catchup"), bundle.getString("streamFormat") ?: "ts")
    }
}
