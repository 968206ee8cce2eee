/*
 * Holds a channel playlist, the selected channel, and each channel's programs with a selected
 * program index, and publishes snapshots through state. setPlaylist must run first, because
 * currentItem throws while no channel is selected. Each mutating method edits Item fields, calls
 * publishState and fires the matching on* callbacks. Item.buildUrl turns the live flag and the
 * selected program into a live or catch-up URL.
 */
package app.playlist

import app.util.catchupUrlFor
import app.util.isPlaying
import app.util.livePosition
import app.util.liveUrlFor
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Server
import com.welbera.dataprovider.models.User
import kotlinx.coroutines.flow.MutableStateFlow

class PlaylistManager {
    var items: List<Item> = emptyList()
    /**
     * -1 means no channel is selected, and currentItem throws in that case.
     */
    var currentIndex = -1
    val state = MutableStateFlow(State.EMPTY)
    var startId: Int? = null
    /**
     * An index outside items that is not -1 throws IndexOutOfBoundsException instead.
     */
    val currentItem: Item
        get() = if (items.isNotEmpty() && currentIndex != -1) items[currentIndex] else throw IllegalStateException("Playlist is empty")
    /**
     * Null when programIndex is past the list, for example with no programs and the default index
     * 0.
     */
    val currentProgram: ProgramItem?
        get() = currentItem.programs.getOrNull(currentItem.programIndex)
    var onChannelSelected: (Int) -> Unit = {}
    var onProgramSelected: (Program) -> Unit = {}
    var onPositionSeeked: (Long) -> Unit = {}
    var onProgramsUpdated: () -> Unit = {}
    var onLiveChanged: (Boolean) -> Unit = {}
    var onPlaylistLoaded: () -> Unit = {}

    /**
     * The index is not checked, and an empty list makes publishState throw through currentItem.
     */
    fun setPlaylist(list: List<Item>, index: Int, id: Int?) {
        startId = id
        items = list
        currentIndex = index
        publishState()
        onPlaylistLoaded()
    }

    fun seekTo(position: Long) {
        // Does nothing when there is no current program, but onPositionSeeked still fires.
        currentProgram?.startPosition = position
        currentProgram?.currentPosition = 0
        onPositionSeeked(position)
    }

    fun startPlayback() {
        currentItem.isLive = true
        // Selects the program on air; with none on air, programIndex is left unchanged
        for (programItem in currentItem.programs) {
            if (programItem.program.isPlaying()) {
                currentItem.programIndex = currentItem.programs.indexOf(programItem)
                break
            }
        }
        publishState()
        currentProgram?.program?.let {
            onProgramSelected(it)
        }
        onLiveChanged(true)
    }

    fun setPrograms(id: Int, programs: List<Program>) {
        // An unknown channel id is ignored and fires no callbacks.
        items.find { it.id == id }?.let {
            it.hasArchive = true
            // An on-air program sets programIndex on that channel and starts at
            // livePosition(); the others start at 0.
            it.programs = programs.mapIndexed { index, program ->
                if (program.isPlaying())
                    // If several programs are on air, the last one wins. If none is on air, the
                    // old index stays and may exceed the new list, which makes currentProgram
                    // null.
                    it.programIndex = index
                ProgramItem(
                    program,
                    if (program.isPlaying())
                        program.livePosition()
                    else 0L
                )
            }
            publishState()
            onProgramsUpdated()
        }
    }

    fun selectProgramById(programId: Int) {
        currentItem.programs.indexOfFirst {
            it.program.id == programId
        }.takeIf { it != -1 }?.let { index ->
            currentItem.programIndex = index
            currentProgram?.program?.let {
                onProgramSelected(it)
            }
            // Reads isLive from the last published state, not from currentItem.
            if (state.value.isLive) {
                currentItem.isLive = false
                onLiveChanged(false)
            }
            publishState()
        }
    }

    fun playNext() {
        val nextIndex = currentItem.programIndex + 1
        // Only advances to a program that has already started, so a program at 2000 is refused at
        // time 1999. On the last program, nothing happens.
        if (nextIndex < currentItem.programs.size && currentItem.programs[nextIndex].program.startTime <= System.currentTimeMillis()) {
            currentItem.programIndex = nextIndex
            currentProgram?.program?.let {
                onProgramSelected(it)
            }
            if (state.value.isLive) {
                currentItem.isLive = false
                onLiveChanged(false)
            }
            publishState()
        }
    }

    fun publishState() {
        val channel = currentItem
        // MutableStateFlow compares by equals, so a snapshot equal to the current one does not
        // notify collectors.
        state.value = State(
            channel = channel.id,
            program = currentProgram,
            position = currentProgram?.currentPosition ?: 0L,
            programsSize = channel.programs.size,
            isLive = channel.isLive,
            hasArchive = channel.hasArchive,
            playlistManager = this
        )
    }

    data class State(
        val channel: Int,
        val program: ProgramItem?,
        val position: Long,
        val programsSize: Int,
        val isLive: Boolean,
        val hasArchive: Boolean,
        val playlistManager: PlaylistManager?
    ) {
        companion object {
            /**
             * Initial value before any playlist exists, with channel -1 and no manager.
             */
            val EMPTY = State(-1, null, 0, 0, isLive = false, hasArchive = false, null)
        }
    }

    /**
     * startPosition is the offset into the program that buildUrl adds to startTime for catch-up.
     */
    data class ProgramItem(
        val program: Program,
        var startPosition: Long,
        var currentPosition: Long = 0,
        val duration: Long = 0L
    )

    data class Item(
        val id: Int,
        var programs: List<ProgramItem> = emptyList(),
        var programIndex: Int = 0,
        var hasArchive: Boolean = false,
        var isLive: Boolean = true
    ) {
        fun buildUrl(user: User, server: Server) =
            if (isLive) {
                id.liveUrlFor(user, server)
            } else {
                // Throws when programIndex is out of range while not live.
                val programItem = programs[programIndex]
                // For example, startTime 1000 with startPosition 300 gives 1300.
                val time = programItem.program.startTime + programItem.startPosition
                programItem.program.catchupUrlFor(user, server, id, time, programItem.duration)
            }
    }
}
