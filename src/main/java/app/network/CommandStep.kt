package app.network

/**
 * A posted step of WorkManager's command handling. The library keeps its own step private, so
 * this stands for it.
 */
fun interface CommandStep {
    fun step()
}
