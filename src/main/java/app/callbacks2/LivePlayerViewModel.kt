package app.callbacks2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.PlayerItemType
import app.callbacks.log
import app.settings.AppSettings
import app.core.collectIn
import app.core.update
import app.playlist.LoadingState
import app.playlist.PlaybackMode
import app.playlist.PlaylistManager
import app.repository.CategoryLockCheckCoroutine
import app.repository.CategoriesRepository
import app.repository.ChannelRepository
import app.repository.RemoteRepository
import app.repository.SessionStore
import app.repository.StreamRepository
import com.bugsnag.android.Bugsnag
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.PlayerItem
import dev.sajidali.onplayer.core.VideoView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class LivePlayerViewModel(
    val settings: AppSettings,
    val channelRepository: ChannelRepository,
    val sessionStore: SessionStore,
    val streamRepository: StreamRepository,
    val handler: CoroutineExceptionHandler,
    val sourceRepository: RemoteRepository,
    val categoryRepository: CategoriesRepository,
    val playlistManager: PlaylistManager,
) : ViewModel() {

    var enabled = false

    val _selectedTab = MutableStateFlow(TabType.TV)
    val _aspectRatio = MutableStateFlow(VideoView.AspectRatio.AR_MATCH_PARENT)
    /**
     * The countdown starts at 60 seconds; the inactivity timeout is 4 hours.
     */
    val _countdown = MutableStateFlow(60.toDuration(DurationUnit.SECONDS))
    val countdownTimeout = 4.toDuration(DurationUnit.HOURS)
    val _timedOut = MutableStateFlow(false)
    /** True while the still-watching countdown is held. */
    val countdownPaused = MutableStateFlow(false)
    /**
     * Keeps only the newest tick timestamp, and CountdownCheckCoroutine reads it from
     * replayCache.last(), so replay must stay at least 1.
     */
    val _tickTimestamp = MutableSharedFlow<Long>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val _volume = MutableStateFlow(100.0f)
    val volume get() = _volume
    val _playbackMode = MutableStateFlow(PlaybackMode.FULLSCREEN)

    val _loadingState = MutableStateFlow(LoadingState.INITIAL)
    val loadingState get() = _loadingState
    val playerMode get() = _playbackMode

    init {
        // Every tick clears the timeout; once no tick arrives for countdownTimeout it is set
        _tickTimestamp
            .onEach { _timedOut.value = false }
            .debounce(countdownTimeout)
            .collectIn(viewModelScope) { _timedOut.value = true }
        // Seeds a first timestamp so the timeout can fire even if recordTick is never called.
        _tickTimestamp.update(viewModelScope, System.currentTimeMillis())
    }

    public override fun onCleared() {}

    fun getPlayerItems(): List<PlayerItem> {
        // The returned list holds the same item objects as settings.playerItems, so isLocked is also
        // changed on the stored items.
        return settings.playerItems
            .filter { it.type != PlayerItemType.EMPTY.value }
            .also { list ->
                list.map {
                    // An item is marked locked only when its packageName equals the session user's name.
                    it.isLocked = settings.user?.username == it.packageName
                }
            }
    }

    /**
     * Returns true only when it switched from fullscreen to preview, so the caller can tell
     * whether anything changed.
     */
    fun switchToPreviewIfFullscreen(): Boolean {
        return if (_playbackMode.value == PlaybackMode.FULLSCREEN) {
            setPlaybackMode(PlaybackMode.PREVIEW)
            true
        } else {
            false
        }
    }

    fun playChannel(media: Channel) {
        Bugsnag.leaveBreadcrumb("Trying to play ${media.name} : ${media.id}")
        // These two coroutines run independently, with no ordering between them; -1 is passed as
        // the position.
        viewModelScope.launch { SwitchChannelCoroutine(this@LivePlayerViewModel, media.id)() }
        viewModelScope.launch { PlayChannelByIdCoroutine(this@LivePlayerViewModel, media.id, -1)() }
    }

    suspend fun selectChannel(id: Int) {
        SwitchChannelCoroutine(this, id)()
        PlayChannelByIdCoroutine(this, id, -1)()
    }

    fun setMode(mode: PlaybackMode) = setPlaybackMode(mode)

    fun navigateBack() {
        val previous = playlistManager.currentItem.programIndex - 1
        // At the first entry, previous is -1 and nothing changes.
        if (previous >= 0) {
            playlistManager.currentItem.programIndex = previous
            playlistManager.publishState()
            val entry = playlistManager.currentProgram
            if (entry != null) {
                playlistManager.onProgramSelected(entry.program)
            }
            // Stepping back always leaves the cursor inactive, and listeners get false.
            if (playlistManager.state.value.isLive) {
                playlistManager.currentItem.isLive = false
                playlistManager.onLiveChanged(false)
            }
        }
    }

    fun saveLastPlayedChannel(channel: Channel) {
        viewModelScope.launch {
            val locked = withContext(Dispatchers.IO) {
                CategoryLockCheckCoroutine(categoryRepository, channel.categoryId)()
            }
            // A channel in a locked category is saved only when auto_play_locked_channel is true;
            // a missing value counts as false.
            if (locked) {
                val autoPlay = settings.store.entry("auto_play_locked_channel")
                    .get(Boolean::class)
                if (autoPlay ?: false) {
                    settings.store.entry("last_channel_played").set(channel)
                    recordWatched(channel)
                }
            } else {
                settings.store.entry("last_channel_played").set(channel)
                recordWatched(channel)
            }
        }
    }

    /**
     * With auto play on, plays the channel saved by [saveLastPlayedChannel], full screen or in the
     * preview as chosen; one in a locked category only when auto_play_locked_channel is true.
     */
    fun playLastChannel() = viewModelScope.launch(handler) {
        val channel = settings.store.entry("last_channel_played").get(Channel::class)
        if (!settings.autoPlayLastChannel || channel == null) return@launch
        val locked = withContext(Dispatchers.IO) {
            CategoryLockCheckCoroutine(categoryRepository, channel.categoryId)()
        }
        if (locked && settings.store.entry("auto_play_locked_channel").get(Boolean::class) != true) return@launch
        val fullScreen = settings.store.entry("go_to_full_screen").get(Boolean::class) == true
        setPlaybackMode(if (fullScreen) PlaybackMode.FULLSCREEN else PlaybackMode.PREVIEW)
        selectChannel(channel.id)
    }

    /** The channel joins the recently watched ones, newest first. */
    private suspend fun recordWatched(channel: Channel) =
        sourceRepository.watchlistDao.insertAll(listOf(History(channel.id, "live", channel.name, channel.icon, System.currentTimeMillis())))

    suspend fun pauseCountdown() {
        countdownPaused.emit(true)
    }

    suspend fun resumeCountdown() {
        countdownPaused.emit(false)
    }

    fun recordTick() {
        _tickTimestamp.update(viewModelScope, System.currentTimeMillis())
    }

    fun cycleAspectRatio() {
        val aspectList = VideoView.AspectRatio.entries
        val currentIndex = aspectList.indexOfFirst {
            it == _aspectRatio.value
        }
        // Wraps from the last entry to the first. An unknown current value gives -1 + 1 = 0, which
        // is also the first entry.
        val nextIndex = if (currentIndex < aspectList.size - 1) currentIndex + 1 else 0
        _aspectRatio.value = aspectList[nextIndex]
    }

    /** The still-watching prompt is up: the timeout that raised it is cleared. */
    fun onCountdownStarted() {
        _timedOut.value = false
    }

    /** The viewer answered the still-watching prompt: a new tick restarts the inactivity timeout. */
    fun confirmStillWatching() = recordTick()

    fun setPlaybackMode(mode: PlaybackMode) {
        log("updatePlaybackMode: $mode", "PlaybackMode")
        _playbackMode.update(viewModelScope, mode)
    }

    /** Plays the next channel of the playlist, after the last comes the first. */
    suspend fun channelUp() = stepChannel(1)

    /** Plays the previous channel of the playlist, before the first comes the last. */
    suspend fun channelDown() = stepChannel(-1)

    private suspend fun stepChannel(step: Int) {
        val items = playlistManager.items
        if (items.isEmpty()) return
        playlistManager.currentIndex = (playlistManager.currentIndex + step).mod(items.size)
        playlistManager.publishState()
        val id = playlistManager.currentItem.id
        playlistManager.onChannelSelected(id)
        PlayChannelByIdCoroutine(this, id, -1)()
    }

    /** The same flow as [_selectedTab]. */
    val tabType get() = _selectedTab

    /** The same flow as [_countdown]. */
    val countdownState get() = _countdown

    /** The same flow as [_playbackMode]. */
    val playbackModeState get() = _playbackMode

    /** The current mode; setting it is the same as [setPlaybackMode]. */
    var playbackMode: PlaybackMode
        @JvmName("playbackModeValue") get() = _playbackMode.value
        @JvmName("playbackModeSet") set(value) = setPlaybackMode(value)

    /** Same as [playChannel]. */
    fun play(media: Channel) = playChannel(media)

    /** Same as [navigateBack]. */
    fun previous() = navigateBack()

    /** Same as [switchToPreviewIfFullscreen]. */
    fun handleBackPress() = switchToPreviewIfFullscreen()
}
