package app.local

import androidx.room.Dao
import com.welbera.dataprovider.models.Schedule

/** The reminders. */
@Dao
abstract class ScheduleDao : PlaylistDao<Schedule>()
