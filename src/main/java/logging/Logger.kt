/*
 * Sends log calls out to a set of log trees. Callers write to forest, and its TreeForest passes
 * each call, with the same message, arguments and throwable, to every tree in the trees array at
 * that moment. With the default empty array, logging does nothing.
 */
package logging

/**
 * Logging facade
 */
object Logger {

    /**
     * Root tree for forwarding call
     */
    val forest = TreeForest()

    /**
     * Tree list for processing
     */
    @Volatile
    var trees: Array<LogTree> = emptyArray()

    abstract class LogTree {
        abstract fun verbose(message: String?, vararg args: Any?)
        abstract fun debug(message: String?, vararg args: Any?)
        abstract fun info(message: String?, vararg args: Any?)
        abstract fun warn(message: String?, vararg args: Any?)
        abstract fun error(message: String?, vararg args: Any?)
        // This is the only level that carries a Throwable, which may be null.
        abstract fun log(t: Throwable?, message: String?, vararg args: Any?)
    }

    class TreeForest : LogTree() {

        override fun debug(message: String?, vararg args: Any?) {
            // The trees array is read once when forEach starts, so an array assigned during a
            // dispatch is only used from the next call.
            trees.forEach {
                it.debug(message, *args)
            }
        }

        override fun verbose(message: String?, vararg args: Any?) {
            trees.forEach {
                it.verbose(message, *args)
            }
        }

        override fun log(t: Throwable?, message: String?, vararg args: Any?) {
            trees.forEach {
                it.log(t, message, *args)
            }
        }

        override fun info(message: String?, vararg args: Any?) {
            trees.forEach {
                it.info(message, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any?) {
            trees.forEach {
                it.warn(message, *args)
            }
        }

        override fun error(message: String?, vararg args: Any?) {
            trees.forEach {
                it.error(message, *args)
            }
        }

    }

}
