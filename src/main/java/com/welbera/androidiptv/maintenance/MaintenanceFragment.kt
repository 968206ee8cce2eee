package com.welbera.androidiptv.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.menu.ClickHandler
import app.common.toDurationText
import app.common.toMillis
import com.welbera.androidiptv.databinding.MaintenanceBinding
import com.welbera.dataprovider.models.Maintenance
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ui.SplashViewModel

/** The maintenance screen: the server's message and the time left. */
class MaintenanceFragment : BaseFragment() {
    private val configViewModel by viewModels<SplashViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MaintenanceBinding.inflate(inflater, container, false).root

    /** Shows the config's maintenance message and counts down to its end (ClickHandler kind 3). */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MaintenanceBinding.bind(view)
        configViewModel.repository.userConfig.observe(viewLifecycleOwner) { ClickHandler(this, 3, binding)(it?.maintenance) }
    }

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
