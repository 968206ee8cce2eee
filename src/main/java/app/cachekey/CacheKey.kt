/*
 * Key made from an item type, an optional name and a filter mode: two keys built from the same
 * three values are equal and share a hash code.
 */
package app.cachekey

import types.FilterMode
import types.ItemType

class CacheKey(
    val itemType: ItemType,
    val name: String?,
    val filterMode: FilterMode
) : BaseKey() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return itemType == other.itemType && name == other.name && filterMode == other.filterMode
    }

    override fun hashCode(): Int {
        var result = itemType.hashCode()
        // A null name adds 0 to the hash, and equals still tells it apart from a name whose hash
        // is 0.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + filterMode.hashCode()
        return result
    }
}
