package app.local

import androidx.room.Dao
import com.welbera.dataprovider.models.History

/**
 * What the user watched.
 */
@Dao
abstract class WatchHistoryDao : PlaylistDao<History>()
