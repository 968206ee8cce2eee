/*
 * Declares the Room database over twelve entity tables at schema version 1, with the schema not
 * exported. Room generates an implementation for each abstract DAO getter. The plain functions
 * below are extra names that forward to those getters, so two names return the same DAO type.
 * Dates are stored as epoch milliseconds through the nested converters.
 */
package com.welbera.dataprovider.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import app.dao.CatchupDao
import app.dao.ProgramDao
import app.local.CatchupUpdatedDao
import app.local.CategoryDao
import app.local.FavoritesDao
import app.local.LayoutDao
import app.local.MovieDao
import app.local.ScheduleDao
import app.local.SeriesDao
import app.local.WatchHistoryDao
import app.local.WatchStatusDao
import com.welbera.dataprovider.models.CatchupUpdated
import com.welbera.dataprovider.models.Category
import com.welbera.dataprovider.models.Channel
import com.welbera.dataprovider.models.Favorite
import com.welbera.dataprovider.models.History
import com.welbera.dataprovider.models.Layout
import com.welbera.dataprovider.models.Movie
import com.welbera.dataprovider.models.MovieStatus
import com.welbera.dataprovider.models.Program
import com.welbera.dataprovider.models.Schedule
import com.welbera.dataprovider.models.Serie
import com.welbera.dataprovider.models.SeriesStatus
import java.util.Date

/**
 * The app's database: the synced playlist and guide, and the user's favourites, history and
 * watch status.
 */
@Database(
    entities = [
        Channel::class, Movie::class, Serie::class, Category::class, Program::class, CatchupUpdated::class,
        Favorite::class, History::class, MovieStatus::class, SeriesStatus::class, Schedule::class, Layout::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Registering the converters on the database makes them apply to every entity and DAO in it.
 */
@TypeConverters(DPDatabase.Converters::class)
abstract class DPDatabase : RoomDatabase() {
    /**
     * The getter named channelDao returns a CatchupDao; callers get that type under this name.
     */
    abstract fun channelDao(): CatchupDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    abstract fun programDao(): ProgramDao
    abstract fun categoryDao(): CategoryDao
    abstract fun catchupUpdatedDao(): CatchupUpdatedDao
    abstract fun favoritesDao(): FavoritesDao
    abstract fun watchStatusDao(): WatchStatusDao
    abstract fun watchHistoryDao(): WatchHistoryDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun layoutDao(): LayoutDao

    /** The watch history, as [watchHistoryDao]. */
    fun watchlistDao() = watchHistoryDao()

    /** The watch status records, as [watchStatusDao]. */
    fun recordDao() = watchStatusDao()

    /** The locally stored guide, as [programDao]. */
    fun localDataStore() = programDao()

    /**
     * A null on either side maps to null, so a nullable Date column stays null instead of becoming
     * epoch zero.
     */
    class Converters {
        @TypeConverter
        fun toDate(time: Long?): Date? = time?.let { Date(it) }

        @TypeConverter
        fun fromDate(date: Date?): Long? = date?.time
    }

    /**
     * Forwards to favoritesDao, so both names return the same FavoritesDao type.
     */
    fun favoriteDao(): FavoritesDao = favoritesDao()

    /**
     * catchupDao forwards to movieDao and returns a MovieDao.
     */
    fun catchupDao(): MovieDao = movieDao()
}
