/*
 * Value holder for a progress message and whether to show it. Equality and hashCode both use the
 * two fields, so equal events match in sets and maps.
 */
package app.playlist

class ProgressEvent(
        val message: String,
        val show: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressEvent) return false
        if (show != other.show) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int = show.hashCode() * 31 + message.hashCode()

    override fun toString(): String = "ProgressEvent(show=$show, message=$message)"
}
