// A stand-in for the outside media engine's seek map, with its unseekable form.
package extractor

interface SeekIndex {
    fun durationUs(): Long
    fun isSeekable(): Boolean

    class NotSeekable(private val durationUs: Long) : SeekIndex {
        override fun durationUs() = durationUs
        override fun isSeekable() = false
    }
}
