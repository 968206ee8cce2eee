package com.welbera.dataprovider.models

import androidx.room.Entity

/** A movie or series ([type]) the user watched, and when (ms). */
@Entity(tableName = "History", primaryKeys = ["itemId", "type"])
class History(val itemId: Int, val type: String, val title: String?, val poster: String?, val timestamp: Long) {
    /** The same id as [itemId]. */
    val streamId: Int get() = itemId
}
