/*
 * Room generates these queries on the Recording table; all() is observed as LiveData that Room
 * emits again when the table changes, while the other calls are one-shot suspend reads and writes.
 */
package com.welbera.recording.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/** The recordings kept on the device. */
@Dao
interface RecordingDao {
    @Query("SELECT * FROM Recording ORDER BY start DESC")
    fun all(): LiveData<List<Recording>>

    @Query("SELECT * FROM Recording WHERE id = :id")
    suspend fun withId(id: Int): Recording?

    @Query("SELECT * FROM Recording WHERE programId = :programId LIMIT 1")
    suspend fun ofProgram(programId: Int): Recording?

    @Insert
    suspend fun insert(recording: Recording): Long

    /**
     * Update and delete match rows by the primary key, so the recording needs its id set, as
     * schedule does after insert.
     */
    @Update
    suspend fun update(recording: Recording)

    @Delete
    suspend fun delete(recording: Recording)
}
