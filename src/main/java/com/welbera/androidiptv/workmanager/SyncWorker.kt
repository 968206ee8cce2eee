package com.welbera.androidiptv.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.workDataOf
import app.menu.ClickHandler
import kotlin.jvm.internal.Ref
import androidx.work.WorkerParameters
import app.di.AppDependencies
import app.repository.syncPrograms
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Loads the programme guide into the database in the background. The input NEW_EPG_SOURCE is the
 * guide's address; when it is empty the panel's own guide is loaded.
 */
class SyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val dependencies = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppDependencies
        val progress = ClickHandler(Ref.IntRef(), 6, this)
        AppDependencies.dataManager(dependencies).syncPrograms(inputData.getString("NEW_EPG_SOURCE").orEmpty()) { progress(it) }
        return Result.success()
    }

    /** The progress this worker reports: how many items are synced. */
    fun createProgressData(count: Int): Data = workDataOf("progress" to count)
}
