package com.welbera.androidiptv.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.workDataOf
import androidx.work.WorkerParameters
import app.details.MultiActionHandler
import app.di.AppDependencies
import app.repository.syncPrograms
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.jvm.internal.Ref

/**
 * Loads the programme guide into the database in the background. The input NEW_EPG_SOURCE is the
 * guide's address; when it is empty the panel's own guide is loaded.
 */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val dependencies = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        // The synced count is kept and reported as progress every 1000 items.
        val progress = MultiActionHandler(Ref.IntRef(), 2, this)
        AppDependencies.dataManager(dependencies).syncPrograms(inputData.getString("NEW_EPG_SOURCE").orEmpty()) { progress(it) }
        return Result.success()
    }

    /** The progress this worker reports: how many items are synced. */
    fun createProgressData(count: Int): Data = workDataOf("progress" to count)
}
