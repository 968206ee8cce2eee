package app.player

import app.player2.PlayerViewModel
import app.repository.ProgramRepository
import app.settings.AppSettings

/** The player of local files. */
class LocalPlayerViewModel(settings: AppSettings, programRepository: ProgramRepository?) : PlayerViewModel(settings, programRepository) {
    /** The file to play. */
    var path = ""
}
