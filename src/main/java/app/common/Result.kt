package app.common

/**
 * A screen's view of a load: its status, the data on success, the message on error.
 */
class Result<T>(val status: Status, val data: T?, val message: String?) {
    enum class Status { SUCCESS, ERROR }

    companion object {
        fun <T> error(message: String): Result<T> = Result(Status.ERROR, null, message)
    }

    /** The statuses, by the name the home and apps screens use. */
    object ResultStatus {
        val SUCCESS = Status.SUCCESS
        val ERROR = Status.ERROR
    }
}
