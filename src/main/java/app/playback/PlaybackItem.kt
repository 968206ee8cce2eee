package app.playback

/** What the player engine loads: the stream and how to show it. Delays are in ms. */
class PlaybackItem {
    var uri = ""
    var live = false
    var controllerHideDelay = 0L
    var showController = false
    var overlayHideDelay = 0L
    var autoPlay = false
    var rememberPosition = false
    var title = ""
}

/** The app's own player, in the place of an external one. */
