// A stand-in for the outside video player engine's media item: the stream URL and its flags.
package app.media

class MediaItem(val url: String, val flags: Int = 1022)
