/*
 * Keeps one Room database file, "recordings.db", cached together with the application context it
 * was built for, so each get with the same application shares the same instance.
 */
package com.welbera.recording.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The recordings' own database, one per application. */
@Database(entities = [Recording::class], version = 1, exportSchema = false)
abstract class RecordingDatabase : RoomDatabase() {
    abstract fun recordingDao(): RecordingDao

    companion object {
        /**
         * Holds the application context and its database; a different application object builds a
         * new database and replaces this pair.
         */
        private var instance: Pair<Context, RecordingDatabase>? = null

        /** The database of [context]'s application. */
        @Synchronized
        fun get(context: Context): RecordingDatabase {
            val app = context.applicationContext
            // Compared by identity, so only the very same application object reuses the cached
            // database.
            instance?.takeIf { it.first === app }?.let { return it.second }
            return Room.databaseBuilder(app, RecordingDatabase::class.java, "recordings.db").build().also { instance = app to it }
        }
    }
}
