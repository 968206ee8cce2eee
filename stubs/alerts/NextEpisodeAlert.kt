// Stand-in for the outside video engine's next-episode alert: its countdown line. This stand-in
// keeps the text; the engine's overlay is not rebuilt.
package alerts

class NextEpisodeAlert {
    val countdownText = CountdownText()

    class CountdownText {
        var message = ""
            private set

        fun setMessage(message: String) {
            this.message = message
        }
    }
}
