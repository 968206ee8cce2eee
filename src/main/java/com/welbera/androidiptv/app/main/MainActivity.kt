/*
 * Hosts the main screen and routes four inputs into the shared MainViewModel and a short-lived
 * status banner: push-topic commands, VPN state changes, programme reminder broadcasts and
 * settings events. In onCreate the push callback is subscribed to two topics, the layout is set,
 * and the reminder receiver is registered. A status pipeline is also built there: VPN states
 * become text, go into statusFlow, are shown at once and are hidden after three quiet seconds.
 * connectOrDisconnect chooses between the VPN config dialog, a system consent prompt through
 * vpnPermissionLauncher, or a direct toggle. onDestroy unregisters the receiver and stops the VPN
 * runtime.
 */
package com.welbera.androidiptv.app.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle
import app.items.NavigationItem
import app.ui3.VpnConfigFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.channellist.ChannelListFragment
import com.welbera.androidiptv.R
import com.welbera.androidiptv.start.StartActivity
import core.BackStackListener
import core.CallbackHandler
import app.common.NotificationService
import app.util.VpnConnector
import core.collectLatestIn
import core.emitStatus
import core.observeState
import com.welbera.androidiptv.databinding.ActivityMainBinding
import dialogs.ReminderDialog
import home.BaseActivity
import home.ChannelWatchAction
import home.DismissAction
import app.playlist.MainViewModel
import home.loadInitialData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import app.common.SettingsEvent
import status.StatusFragment
import vpn.VpnRuntime
import vpn.VpnStateManager

class MainActivity : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; the status collectors and
     * setLoading then reuse that same instance.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * The buffer holds three values (one replay plus two extra). replay = 1 lets a late collector
     * still see the latest status. With DROP_OLDEST, a burst of emits discards the oldest pending
     * messages instead of suspending the sender.
     */
    private val statusFlow = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    @Inject
    lateinit var pushNotificationService: NotificationService

    /**
     * The package topic's commands: "id" goes the way of the user's topic, "epg_url" forces a guide
     * update from that source, "message" tells of a new message.
     */
    val pushCallback = object : CallbackHandler {
        // Each key is checked on its own, so one payload can carry several commands, and values of
        // the wrong type are skipped by the safe casts. For example, {"id": 5.0} still navigates,
        // because any Number is truncated by toInt to 5. postValue lets this run off the main
        // thread.
        override fun onAction(data: Map<String, Any>) {
            (data["epg_url"] as? String)?.let { viewModel.forceUpdateEpg(it) }
            (data["id"] as? Number)?.let { viewModel.notificationLiveData.postValue(NavigationItem(it.toInt())) }
            if (data["message"] != null) viewModel.newMessage.postValue(Unit)
        }
    }

    @Inject
    lateinit var vpnConnector: VpnConnector

    /**
     * Registered as a field initializer because result launchers must exist before the activity is
     * started. If the user declines, resultCode is not RESULT_OK and nothing is toggled.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // After user grants VPN permission:
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch {
                vpnConnector.toggle()
            }
        }
    }


    fun connectOrDisconnect() {
        // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed while it
        // waits.
        lifecycleScope.launch {
            try {
                val cfg = vpnConnector.appSettings.serverConfig()
                // No saved config: nothing to connect to, so the config screen opens instead.
                if (cfg == null) {
                    VpnConfigFragment().show(supportFragmentManager, null)
                    return@launch
                }
                // Consent is requested only when both host and username are non-blank; otherwise
                // consentIntent stays null and the connector toggles without a prompt.
                // VpnService.prepare also returns null once the app already holds VPN consent,
                // which likewise leads straight to toggle.
                val consentIntent =
                    if (cfg != null && !cfg.host.isNullOrBlank() && !cfg.username.isNullOrBlank()) {
                        VpnService.prepare(this@MainActivity)
                    } else {
                        null
                    }
                if (consentIntent != null) {
                    // Not granted yet; prompt the user
                    vpnPermissionLauncher.launch(consentIntent)
                } else {
                    // No permission prompt needed; toggle immediately:
                    vpnConnector.toggle()
                }
            } catch (e: Exception) {
                // Any exception from reading the config or toggling adds a StatusFragment.
                // allowStateLoss lets that commit go through even after onSaveInstanceState.
                e.printStackTrace()

                withContext(Dispatchers.Main) {
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(StatusFragment::class.java, null, null)
                    }
                }
            }
        }
    }


    private val viewModel by viewModels<MainViewModel>()


    // Shows a reminder dialog for an upcoming programme
    private val reminderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Missing extras fall back to -1 (or null for strings), values the check below
                // treats as invalid.
                val programmeId = it.getIntExtra("id", -1)
                val programmeTitle = it.getStringExtra("title")
                val channelId = it.getIntExtra("channelId", -1)
                val channelTitle = it.getStringExtra("channelTitle")
                val start = it.getLongExtra("start", -1)

                val now = System.currentTimeMillis()
                var delta = start - now
                // clamp to zero once the programme has started
                if (delta < 0) {
                    delta = 0
                }

                // toMinutes rounds down. A start 5 min 30 s ahead gives 330000 ms, which becomes 5
                // and reads "about to start in 5 minutes". Anything under a minute, or already
                // started, gives 0 and reads "playing".
                val minutesToStart = TimeUnit.MILLISECONDS.toMinutes(delta)
                val timeString =
                    if (minutesToStart > 0) "about to start in $minutesToStart minutes" else "playing"
                // The dialog appears only for a positive programme id, a positive channel id, a
                // positive start time and a non-blank title.
                if (programmeId <= 0 || programmeTitle.isNullOrBlank()
                    || channelId <= 0 || start <= 0
                ) return

                ReminderDialog().apply {
                    fragmentManager = supportFragmentManager
                    title = "Program Reminder"
                    message = "$programmeTitle is $timeString. Watch it on $channelTitle."
                    setPositiveText("Go to $channelTitle")
                    // The positive button opens the reminded channel through ChannelWatchAction,
                    // using this activity as context.
                    setOnPositiveRunnable(ChannelWatchAction(this@MainActivity, channelId))
                    setNegativeText("Dismiss")
                    setOnNegativeRunnable(DismissAction())
                }.show()
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }


    /** Shows the app server's announcement. */
    fun showContent(content: String, title: String?) {
        androidx.appcompat.app.AlertDialog.Builder(this).setTitle(title).setMessage(content).setPositiveButton("OK", null).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        var insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        // Status and navigation bars are hidden together, and the light status bar appearance
        // applies whenever the bars are shown again.
        insetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())

        // The same callback serves both topics, so a command from either reaches the view model
        // the same way.
        pushNotificationService.subscribe(
            "com.qdeluxe.app",
            pushCallback
        )
        pushNotificationService.subscribe(
            packageName,
            pushCallback
        )

        setContentView(binding.root)
        // Register fragment lifecycle callbacks once, not on every start
        supportFragmentManager.registerFragmentLifecycleCallbacks(BackStackListener(), false)

        // The action is prefixed with this package name. On API 26 and later, ContextCompat
        // registers with RECEIVER_NOT_EXPORTED so that other apps' broadcasts are not delivered.
        // The registration is undone in onDestroy.
        val filter = IntentFilter("$packageName.reminder")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ContextCompat.registerReceiver(
                this,
                reminderReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else registerReceiver(reminderReceiver, filter)

        // Observe settings changes
        settings.events.observe(this) {
            when(it) {
                // Changing the DNS or portal URL restarts the connector, pause first and then
                // resume, so the new value is picked up on the next connection.
                SettingsEvent.DNS, SettingsEvent.PORTAL_URL->{
                    vpnConnector.pause()
                    vpnConnector.resume()
                }
                else -> {}
            }
        }
        // Show each status message, hide it once no new one arrived for 3 seconds
        val statusUIFlow = statusFlow
            .onEach { message ->
                // UI updates must always happen on the Main thread
                withContext(Dispatchers.Main) {
                    // onEach shows every message immediately. debounce then passes a message on
                    // only after 3000 ms with no newer one, and that triggers the hide below. For
                    // example, messages at 0 s and 2 s leave the banner up until 5 s.
                    binding.progressLayout.isVisible = true
                    binding.progressText.text = message
                }
            }
            .debounce(3000)

        // Only the debounced value arrives here, so this block runs once per quiet period and
        // clears both the text and the banner.
        statusUIFlow.collectLatestIn(lifecycleScope) {
            withContext(Dispatchers.Main) {
                binding.progressText.text = ""
                binding.progressLayout.isVisible = false
            }
        }

// Map VPN state to a human-readable message
        fun vpnStateToMessage(state: VpnStateManager.State): String? = when (state) {
            VpnStateManager.State.CONNECTED      -> "VPN Connected"
            VpnStateManager.State.DEFAULT        -> "VPN Paused"
            VpnStateManager.State.DNS_REPLIED    -> "VPN Server Replied"
            VpnStateManager.State.NO_DNS_REPLY   -> "VPN No Server Reply Yet"
            VpnStateManager.State.NO_NETWORK     -> "VPN No Network"
            VpnStateManager.State.PORTAL_URL,
            VpnStateManager.State.NEW_DNS        -> {/* no UI message or extra handling */
            null
            }
            VpnStateManager.State.START          -> "VPN Start"
            VpnStateManager.State.UNAUTHORIZED   -> "VPN Auth Failed"
            else                                 -> null
        }

// Collect state changes and emit to statusFlow (then into the throttled statusUIFlow)
        vpnConnector.state
            .observeState(
                scope = lifecycleScope,
                stop = this
            ) { state ->
                val message = vpnStateToMessage(state)
                // Null messages are filtered out, so PORTAL_URL, NEW_DNS and any other unmapped
                // state leave the current banner unchanged.
                if (message != null) {
                    emitStatus(statusFlow, lifecycleScope, message)
                }

            }

        // Signed out (pushed command 2): back to the way in, the login form.
        viewModel.session.observe(this) { user ->
            if (user == null) {
                // Finishing stops Back from returning to the main screen after sign-out.
                startActivity(Intent(this, StartActivity::class.java))
                finish()
            }
        }
        // An app clicked on the apps screen starts, when it is installed
        viewModel.appLaunch.observe(this) { packageManager.getLaunchIntentForPackage(it.content)?.let(::startActivity) }

        // Launched in viewModelScope, so recreating the activity does not cancel the load; each
        // onCreate starts another one.
        viewModel.viewModelScope.launch {
            viewModel.loadInitialData()
        }
    }

    /** Shows or hides the progress bar. */
    fun setLoading(visible: Boolean) {
        // progressLayout is shared with the status banner, so the next debounced status hide also
        // hides a loading indicator set here.
        binding.progressLayout.isVisible = visible
    }

    /** Clears this activity's view models, which cancels their work, before the app exits. */
    fun releaseResources() = viewModelStore.clear()

    override fun onDestroy() {
        // Balances the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(reminderReceiver)
        // Fails early if the push service was never injected
        pushNotificationService
        // runCatching ensures that a failure while stopping the client or destroying the engine is
        // only logged and cannot skip super.onDestroy.
        runCatching {
            vpnConnector
            VpnRuntime.client.stopAll()
            VpnRuntime.engine.destroy()
        }.onFailure {
            it.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onUserInteraction() {
        // This runs on every touch, key or trackball event, so a visible channel list refreshes
        // once per interaction and refresh has to stay cheap.
        super.onUserInteraction()
        // Refresh the channel list if it is the first fragment in the nav host
        val childFragment =
            supportFragmentManager.findFragmentById(R.id.liveNavHostFragment)
                ?.childFragmentManager?.fragments?.firstOrNull()

        if (childFragment is ChannelListFragment) {
            childFragment.refresh()
        }
    }

    /** Builds the main screen anew, with its content loaded again. */
    fun reload() = recreate()
}
