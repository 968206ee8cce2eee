/*
 * A base player screen that plays media on a surface, keeps an on-screen controller in step with a
 * ticking view model, and turns touches, remote keys and controller buttons into seeks. Each tick
 * reads the player's position and duration, derives a seek step and a fast-seek interval once a
 * duration is known, and refreshes the controller's times and progress. Seeks go through the view
 * model's seekRequests flow, where repeated steps are summed while the target stays inside the
 * media, previewed on the controller, and applied when the sum is emitted. A coroutine job hides
 * the controls ten seconds after the latest interaction, and each interaction restarts it.
 * Playback stops on pause, starts on resume, and the player is released with the view.
 */
package app.player2

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.ext.formatDate
import app.ext.logx
import app.ext.toProgress
import app.ext.toShortTimeString
import app.ext.toTimeString
import app.callbacks2.LivePlayerViewModel
import app.playlist.MainViewModel
import app.dialogs.MenuFragment
import app.menu.MenuItem
import app.utils.accumulateSeeks
import app.utils.collectIn
import app.utils.collectWith
import app.utils.isTv
import app.utils.viewBinding
import com.welbera.androidiptv.R
import com.welbera.androidiptv.databinding.FragmentPlayerBinding
import com.welbera.androidiptv.player.catchup.CatchupPlayerViewModel
import com.welbera.androidiptv.views.MovieController
import dev.sajidali.onplayer.core.MediaPlayerCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * Subclasses supply playerViewModel, and mediaPlayerCoreProvider must be assigned before player is
 * first read, which happens at the latest in onViewCreated.
 */
abstract class PlayerFragment : BaseFragment() {

    /**
     * Goes straight to the player, without the accumulation and bounds checks that seekRequests
     * applies.
     */
    open fun seekTo(pos: Long) = player.seekTo(pos)

    private val hideTimer = Timer()
    internal var hideControlsTask: ShowAlertTimerTask? = null

    internal val binding: FragmentPlayerBinding by viewBinding(FragmentPlayerBinding::bind)
    private val controller: MovieController get() = binding.controllerView
    val movieController get() = controller

    protected val mainViewModel: MainViewModel by activityViewModels()
    abstract val playerViewModel: PlayerViewModel
    internal val catchupViewModel: CatchupPlayerViewModel by viewModels()
    lateinit var mediaPlayerCoreProvider: javax.inject.Provider<MediaPlayerCore>
    /**
     * Lazy, so the fragment keeps one core from the provider until onDestroyView releases it.
     */
    val player by lazy { mediaPlayerCoreProvider.get() }
    private var hideControlsJob : Job? = null
    /**
     * Zero means the tick has not yet derived it from a known duration. Fast seeks add it on top
     * of seekStepMillis.
     */
    private var fastSeekIntervalMillis = 0
    private var seekStepMillis = 10_000L // default 10 seconds
    /**
     * Time of the previous touch seek, checked against doubleTapWindow (milliseconds) to tell a
     * rapid repeat from a single gesture.
     */
    private var lastTapTime = 0L
    private val doubleTapWindow = 60

    /**
     * Set when an external app is launched from showOpenWithDialog, and cleared when that app
     * returns a result.
     */
    private var isExternalPlayerOpen = false

    internal lateinit var resultLauncher: ActivityResultLauncher<Intent>

    internal var alertTimer: CountDownTimer? = null

    /** Set while the user drags through the stream. */
    var isSeeking = false


    /**
     * Registration has to happen here, before the fragment starts, which the Activity Result API
     * requires. The callback ignores the result and only clears the external-player flag.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { isExternalPlayerOpen = false }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentPlayerBinding.bind(inflater.inflate(R.layout.fragment_player, container, false)).root
    }

    /**
     * Cancels every pending timer and job that could touch the controller or the player, and only
     * then releases the player.
     */
    override fun onDestroyView() {
        updateSeekStep()
        mainViewModel.events.removeObservers(viewLifecycleOwner)
        hideTimer.cancel()
        hideControlsTask?.cancel()
        alertTimer?.cancel()
        hideControlsJob?.cancel()
        MediaPlayerCore.release(player)
        super.onDestroyView()
    }

    /**
     * Playback is stopped whenever the fragment pauses, and goes on when it resumes; the player is
     * released with the view.
     */
    final override fun onPause() {
        super.onPause()
        player.stop()
    }

    override fun onResume() {
        super.onResume()
        player.start()
    }

    /**
     * Subclasses can override this or just onKeyDown. A true result consumes the key before the
     * player's own handling.
     */
    open fun handleKeyCode(keyCode: Int): Boolean {
        return onKeyDown(keyCode)
    }

    /** A key the screen may take before the player does; [handleKeyCode] asks it. */
    open fun onKeyDown(keyCode: Int): Boolean = false

    /**
     * Sets up the collectors first. Ticks start and the controller is shown only at the end, after
     * the surface and the listeners are in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val playerBinding = binding

        // Each tick runs on the main thread, where the player and the controller are read.
        playerViewModel.tick.collectIn(lifecycleScope, viewLifecycleOwner, action = {
            withContext(Dispatchers.Main) {

                val currentPos = player.position
                val totalDuration = player.duration

                playerViewModel.updatePosition(currentPos)

                // Runs once, at the first tick with a positive duration. Example: a 90-minute item
                // is 5_400_000 ms, so the step is 10_000, the divisor is 75 and the interval is
                // 72_000 ms. Items shorter than 50 ms give an interval of 0, so this block runs
                // again on later ticks.
                if(player.duration > 0 && fastSeekIntervalMillis < 1) {
                    // Set seek step
                    seekStepMillis = if (player.duration > 60_000) 10_000L else 5000L

                    // Calculate dynamic fast-seek interval based on total duration
                    val total = player.duration
                    val divisor = when {
                        // The thresholds are in milliseconds: 3_600_000 is one hour and 7_200_000
                        // is two hours.
                        total < 60 * 60 * 1000 -> 50     // < 1 hour
                        total < 120 * 60 * 1000 -> 75    // 1–2 hours
                        else -> 100                      // > 2 hours
                    }
                    total.logx("PlayerFast.calculateFastSeekInterval: Total=${total} - Divisor=${divisor}")

                    fastSeekIntervalMillis = (total / divisor).toInt()
                    this@PlayerFragment.logx("PlayerFast.fastSeekIntervalMillis: " + " $fastSeekIntervalMillis - jump $seekStepMillis -- duration: ${player.duration}")
                }

                controller.apply {

                    setPlayingTime(currentPos.toTimeString())

                    val program = catchupViewModel.getState().value

                    // A negative duration means the player reports no length, so with a catch-up
                    // program the total comes from the program's start and end instead. Example:
                    // 5_400_000 ms gives hours 1 and minutes 30, so "1h30m"; 300_000 gives "05m".
                    if (program != null && totalDuration < 0) {
                        val duration = program.end - program.start
                        val minutes = (duration / 60000) % 60
                        val hours = duration / 3600000

                        setTotalTime(if (hours > 0) {
                            String.format(Locale.getDefault(), "%dh%02dm", hours, minutes)
                        } else {
                            String.format(Locale.getDefault(), "%02dm", minutes)
                        })


                    } else
                        setTotalTime(totalDuration.toTimeString())


                    setProgress(totalDuration.toProgress(currentPos))
                    // The wall-clock time, not the media position.
                    setCurrentTime(System.currentTimeMillis().formatDate("EEEEE, hh:mma"))
                }
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a pending ratio if a newer one arrives first.
            playerViewModel.aspectRatio.collectLatest {
                withContext(Dispatchers.Main) {
                    playerBinding.surface.setAspectRatio(it)
                }
            }
        }

        // On TV, every interaction stamp shows the controls and restarts the hide countdown.
        if (isTv()) {
            playerViewModel.interactionTime.onEach {
                withContext(Dispatchers.Main) {
                    controller.show()
                    resetHideControlsTimer()
                }
            }.collectWith(lifecycleScope, viewLifecycleOwner) { }
        }

        // Accumulates repeated seek requests while the resulting position stays inside the media
        playerViewModel.seekRequests.accumulateSeeks({ step, total ->
            val newTotal = total + step
            // The position and duration are read on the main thread, as they are everywhere else.
            // Example with duration 120_000 and position 100_000: a running total of 10_000 plus a
            // step of 10_000 gives a target of 120_000, which is kept. One more step would target
            // 130_000, so the total restarts from that single step.
            val (position, duration) = withContext(Dispatchers.Main) {
                Pair(player.position, player.duration)
            }
            val target = position + newTotal
            if (0 > target || target > duration) step else newTotal
        }, { offset ->
            withContext(Dispatchers.Main) {
                // Shows the signed offset and the position it would reach, and keeps the controls
                // up while the user keeps seeking.
                controller.setSeekPreview((if (offset > 0) "+" else "-") + offset.toShortTimeString() + " / " + (player.position + offset).toTimeString())
                resetHideControlsTimer()
            }
        }).collectIn(lifecycleScope, viewLifecycleOwner, action = { offset ->
            withContext(Dispatchers.Main) {
                // The position has moved since the sum was built, so the bounds are checked again.
                // An out-of-range offset is dropped, but the preview is cleared either way.
                val duration = player.duration
                val position = player.position
                val target = position + offset
                if (0 <= target && target <= duration) {
                    player.seekBy(offset)
                }
                controller.setSeekPreview("")
            }
        })

        // The surface is made focusable so that the key listener set below receives remote keys.
        player.attachView(playerBinding.surface)
        playerBinding.surface.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        // Hidden on TV, where the remote's back key does the same.
        playerBinding.ivBack.visibility = if (isTv()) View.GONE else View.VISIBLE
        playerBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Forces a new layout pass so the surface can size itself to the new video dimensions.
        player.onVideoSizeChanged = { playerBinding.surface.requestLayout() }
        playerBinding.surface.onPlaybackState = { playerBinding.controllerView.invalidate() }

        playerBinding.controllerView.apply {
            // Touches on the controller feed the detector, which turns taps and flings into shows
            // and seeks.
            setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            setOnSeekBackward { seekBackward() }
            setOnSeekForward { seekForward() }
            setOnPlayPause { if (player.isPlaying) player.pause() else player.start() }
            setOnAspectRatio { player.toggleAspectRatio() }
            setOnSubtitle { player.showSubtitleTracks() }
            setOnAudio { player.showAudioTracks() }
        }

        // Any main-screen event counts as an interaction and restarts the hide countdown.
        mainViewModel.events.observe(viewLifecycleOwner) {
            resetHideControlsTimer()
        }

        // Only ACTION_DOWN is handled, so key repeats arrive here with a growing repeatCount.
        // Rewind and fast-forward are always consumed. Other keys go to handleKeyCode first. On
        // TV, a key pressed while the controls are hidden only shows them and is consumed.
        // Otherwise false lets the view handle it.
        playerBinding.surface.setOnKeyListener { _, code, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (code) {
                    KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        handleSeekBackward(event)
                        true
                    }
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        handleSeekForward(event)
                        true
                    }
                    else -> {
                        if(handleKeyCode(code))
                            return@setOnKeyListener true
                        if(isTv() && !controller.isShowing) {
                            controller.show() // Show controls if hidden
                            resetHideControlsTimer()
                            return@setOnKeyListener true
                        }
                        false
                    }
                }
            } else {
                false
            }
        }

        // Ticks start after their collector is in place. The hide countdown starts, and finishing
        // the media leaves the screen as if back were pressed.
        playerViewModel.startTicks()
        hideControlsOnUiThread()
        player.onCompletion = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        controller.show()
    }



    /**
     * Restarts ticking on touch devices only.
     */
    final override fun onRefresh() {
        if(!isTv()) {
            playerViewModel.startTicks()
        }
    }

    internal val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // A fling seeks on the side of the screen where it began, using the first event's x.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val diffX = e2.x - e1!!.x
            if (abs(diffX) > abs(velocityY)) {
                logx("PlayerFast.onFling")
                handleTouchSeek(e1.x)
                return true
            }
            return false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            logx("PlayerFast.onDoubleTap")
            handleTouchSeek(e.x)
            return true
        }

        // On touch devices a single tap only shows hidden controls. It is consumed either way.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!isTv() && !controller.isShowing) {
                controller.show()
                resetHideControlsTimer()
            }
            return true
        }
    })

    /**
     * Touches on the right half seek forward and touches on the left half seek backward. If the
     * previous touch seek was no more than doubleTapWindow ms ago, the larger fast step is used.
     * Otherwise a plain seekStepMillis step is used.
     */
    private fun handleTouchSeek(x: Float) {
         val screenWidth = resources.displayMetrics.widthPixels
         val currentTime = System.currentTimeMillis()

            if (x > screenWidth / 2) {
                if (currentTime - lastTapTime <= doubleTapWindow) {
                    seekForward()
                } else {
                    logx("PlayerFast.handleTouch FastForward: Normal")
                    playerViewModel.seekBy(seekStepMillis)
                }
                lastTapTime = currentTime
            } else {
                logx("PlayerFast.handleTouch Backward")
                if (currentTime - lastTapTime <= doubleTapWindow) {
                    seekBackward()
                } else {
                    logx("PlayerFast.handleTouch FastBackward: Normal")
                    playerViewModel.seekBy(-seekStepMillis)
                }
                lastTapTime = currentTime
            }
         resetHideControlsTimer()
    }

    protected fun seekForward() {
        // Uses the step plus the fast interval unless that would reach the end, and then uses
        // twice the plain step. Example: step 10_000, interval 72_000 and duration 5_400_000. At
        // 5_300_000 the target is 5_382_000, so 82_000 is used. At 5_330_000 the target would pass
        // the end, so 20_000 is used. The accumulator still bounds-checks the result.
        val seekStep = (if (player.position + seekStepMillis + fastSeekIntervalMillis >= player.duration) {
             seekStepMillis * 2
        } else {
            seekStepMillis + fastSeekIntervalMillis
        })

        playerViewModel.seekBy(seekStep)
    }

    protected fun seekBackward() {
        // The mirror rule for going back. Example: at 50_000, a jump of 82_000 would pass zero, so
        // 20_000 is used.
        val seekStep = (if (player.position - (seekStepMillis + fastSeekIntervalMillis) <= 0) {
            seekStepMillis * 2
        } else {
            seekStepMillis + fastSeekIntervalMillis
        })

        playerViewModel.seekBy(-seekStep)
    }

    fun handleSeekBackward(event: KeyEvent) {
        try {
            val pressDuration = event.eventTime - event.downTime
            // Only a key held and repeating for at least 500 ms gets the fast step. A first press
            // moves by the plain step. Any exception is logged and the press is dropped.
            if (event.repeatCount != 0 && pressDuration >= 500) {
                seekBackward()
            } else {
                playerViewModel.seekBy(-seekStepMillis)
            }
            resetHideControlsTimer()
        } catch (e: Exception) {
            logx("PlayerFast handleSeekBackward: $e")
        }
    }

    fun handleSeekForward(event: KeyEvent) {
        try {
            val pressDuration = event.eventTime - event.downTime
            // Same rule as handleSeekBackward, but forward.
            if (event.repeatCount != 0 && pressDuration >= 500) {
                seekForward()
            } else {
                playerViewModel.seekBy(seekStepMillis)
            }
            resetHideControlsTimer()
        } catch (e: Exception) {
            logx("PlayerFast handleSeekForward: $e")
        }
    }

    /** Hands the player's position to the screen; [movieplayer.PositionTask] calls it every 5 s. */
    open fun onPlaybackPositionChanged(position: Long) = onPlaybackStopped(position)

    /** The position reached, for screens that store it; [onPlaybackPositionChanged] hands it here. */
    open fun onPlaybackStopped(position: Long) {}

    /** The screen's own model. */
    open fun getViewModel(): PlayerViewModel = playerViewModel

    /** Offers the item playing now to the external players. */
    fun openExternalPlayer() {
        // Does nothing when the player has no current item.
        player.item?.let { goExternalPlayer(it.uri, it.title) }
    }

    /** Offers [path] to the external players, starting at the current position. */
    fun goExternalPlayer(path: String, title: String) = showOpenWithDialog(title, path, player.position, false)

    internal fun resetHideControlsTimer() {
        // Cancelling first leaves only the newest countdown running, so the controls hide ten
        // seconds after the latest interaction.
        hideControlsJob?.cancel()

        hideControlsJob = lifecycleScope.launch {
            delay(10000)
            withContext(Dispatchers.Main) {
                // Hides the two layouts directly. Focus then goes back to the surface so that its
                // key listener receives the next remote key.
                controller.binding.apply {
                    controlsLayout.visibility = View.GONE
                    topLayout.visibility = View.GONE
                }
                binding.surface.requestFocus()
            }
        }
    }

    internal fun updateSeekStep() {
        seekStepMillis = if (player.duration > 60_000) 10_000L else 5000L
    }

    internal fun hideControlsOnUiThread() {
        // Returns early once the fragment is detached, because requireActivity would throw.
        // Posting to the UI thread lets timer threads call this.
        if(!isAdded) return
        requireActivity().runOnUiThread {
            resetHideControlsTimer()
        }
    }

    protected fun showOpenWithDialog(
        title: String,
        url: String,
        currentPosition: Long,
        isMovie: Boolean
    ) {
        MenuFragment().apply {
            this.title = "Open With"
            val items = mutableListOf<MenuItem>()
            // Each menu id is the item's index in playableItems, so picked.id maps straight back
            // to the chosen app.
            val players = playerViewModel.playableItems
            players.forEachIndexed { index, item -> items.add(MenuItem(index, item.name)) }
            // The intent is limited to the chosen app's package. The start position is added only
            // for movies, in milliseconds as an Int. The result callback registered in onCreate
            // clears isExternalPlayerOpen.
            onMenuSelected = { picked ->
                val item = players[picked.id]
                    isExternalPlayerOpen = true
                    val intent = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.parse(url), "video/*")
                        .setPackage(item.packageName)
                        .putExtra("title", title)
                    if (isMovie) intent.putExtra("position", currentPosition.toInt())
                    resultLauncher.launch(intent)
                    dismiss()
            }
            setItems(items)
        }.show(childFragmentManager, null)
    }

    /**
     * Runs on the Timer's thread. If the fragment is still added, it moves to the UI thread, waits
     * two seconds and restarts the hide countdown, so the controls hide about twelve seconds after
     * the task fires.
     */
    inner class ShowAlertTimerTask : TimerTask() {
        override fun run() {
            if (isAdded) {
                requireActivity().runOnUiThread {
                    lifecycleScope.launch {
                        delay(2000)
                        hideControlsOnUiThread()
                    }
                }
            }
        }
    }

    /** A key from the screen: handled as the player surface's keys are. */
    fun onKeyEvent(event: KeyEvent) = MovieKeyListener(binding, this).onKey(view, event.keyCode, event)
}
