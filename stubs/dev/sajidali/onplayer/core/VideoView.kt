// Stand-in for the video view of the maker's player engine, which can't be had here: its aspect
// ratios. The engine itself (decoding, rendering) is not rebuilt.
package dev.sajidali.onplayer.core

class VideoView {
    enum class AspectRatio { AR_BEST_FIT, AR_MATCH_PARENT }
}
