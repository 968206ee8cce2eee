package com.welbera.dataprovider.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** How far the user watched a stream ([sid]): the position in ms and "watching" or "watched". */
@Entity(tableName = "MovieStatus")
class MovieStatus(@PrimaryKey val sid: Int) {
    var position: Long = 0
    var statusText: String = ""
    var updatedAt: Date = Date()
}
