// A stand-in for what ExoPlayer 2.19.1 keeps private in MediaCodecUtil: the score a decoder's MediaCodecInfo gets.
package mediacodec

class CodecUtil {
    interface ScoreProvider {
        fun getScore(codecInfo: Any?): Int
    }
}
