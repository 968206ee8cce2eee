package app.local

import androidx.room.Dao
import com.welbera.dataprovider.models.Layout

/** The saved layouts. */
@Dao
abstract class LayoutDao : PlaylistDao<Layout>()
