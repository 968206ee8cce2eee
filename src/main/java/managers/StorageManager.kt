/*
 * A storage contract whose only operation is a parameterless initialize.
 */
package managers

interface StorageManager {
    fun initialize()
}
