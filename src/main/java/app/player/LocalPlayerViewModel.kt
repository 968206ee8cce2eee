package app.player

import app.player2.PlayerViewModel
import app.repository.WatchHistoryRepository
import app.settings.AppSettings

/** The player of local files. */
class LocalPlayerViewModel(settings: AppSettings, watchHistoryRepository: WatchHistoryRepository?) : PlayerViewModel(settings, watchHistoryRepository) {
    /** The file to play. */
    var path = ""
}
