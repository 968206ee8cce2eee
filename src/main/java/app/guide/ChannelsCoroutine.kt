package app.guide

import androidx.paging.PagingData
import androidx.paging.map
import app.menu.GuideViewModel
import com.welbera.dataprovider.models.ChannelResult
import com.welbera.dataprovider.models.Program
import java.util.concurrent.TimeUnit

/**
 * Fills each channel's schedule for the window from 60 minutes ago to the chosen number of guide
 * days ahead, using placeholders for gaps.
 */
suspend fun GuideViewModel.ChannelsCoroutine(pagingData: PagingData<ChannelResult>) = pagingData.map { channel ->
    val programs = channelRepository.api.getPrograms(channel.epgChannelId)

    val startTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(60)
    val endTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(settings.guideDays.toLong())
    val filledPrograms = mutableListOf<Program>()
    var previousEndTime = startTime

    // A program starting before the previous one ends is dropped. The first program is always
    // kept.
    programs.forEachIndexed { index, program ->
        if (program.start >= previousEndTime || index <= 0) {
            // Add a gap if there's space between the previous program/EPG end and the start of this program
            if (program.start - previousEndTime > TimeUnit.MINUTES.toMillis(5)) {
                filledPrograms.add(
                    Program(
                        -1,
                        "No Information",
                        "No Program Information",
                        previousEndTime,
                        program.start
                    )
                )
            }
            // Add the current program and update the previous end time
            filledPrograms.add(program)
            previousEndTime = program.end
        }
    }

    // Add a gap after the last program if there's space between the end of the last program and the EPG end
    filledPrograms.lastOrNull()?.let {
        if (endTime - it.end > TimeUnit.MINUTES.toMillis(5)) {
            filledPrograms.add(
                filledPrograms.size,
                Program(
                    -1,
                    "No Information",
                    "No Program Information",
                    it.end,
                    endTime
                )
            )
        }
    }


    // A channel with no programs gets one placeholder spanning the whole window.
    if (filledPrograms.isEmpty()) {
        filledPrograms.add(
            Program(
                -1,
                "No Information",
                "No Program Information",
                startTime,
                endTime
            )
        )
    }


    channel.programs = filledPrograms
    channel.isFavorite = favoritesRepository.dao.isFavorite(channel.id, "live")
    channel
}

/** Each channel of [pagingData] with its schedule filled in; see [ChannelsCoroutine]. */
suspend fun GuideViewModel.attachPrograms(pagingData: PagingData<ChannelResult>) = ChannelsCoroutine(pagingData)
