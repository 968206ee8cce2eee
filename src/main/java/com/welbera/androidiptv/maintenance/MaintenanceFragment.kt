package com.welbera.androidiptv.maintenance

import androidx.fragment.app.Fragment
import app.common.toDurationText
import app.common.toMillis
import com.welbera.androidiptv.databinding.MaintenanceBinding
import com.welbera.dataprovider.models.Maintenance
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The maintenance screen: the server's message and the time left. */
class MaintenanceFragment : Fragment() {

    companion object {
        /** Counts the time left down on the screen, once a second, until the end. */
        fun CountdownJob(
            continuation: Continuation<Unit>?,
            binding: MaintenanceBinding,
            fragment: MaintenanceFragment,
            maintenance: Maintenance,
        ): suspend CoroutineScope.() -> Unit = {
            val end = maintenance.endsAt.toMillis("yyyy-MM-dd HH:mm:ss")
            while (System.currentTimeMillis() < end) {
                binding.countdownText.setText("Ends in ${((end - System.currentTimeMillis()) / 1000).toDurationText()}")
                delay(1000)
            }
        }
    }
}
