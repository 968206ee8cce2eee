// A stand-in for the outside media engine's codec lookup: the score a codec gets, and the codec's name.
package mediacodec

class CodecUtil {
    interface ScoreProvider {
        fun getScore(codecInfo: Any?): Int
    }
}

class CodecInfo(val name: String)
