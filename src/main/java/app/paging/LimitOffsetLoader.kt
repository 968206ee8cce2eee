package app.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/**
 * A helper to build a [PagingSource.LoadResult] for a limit/offset paged data source.
 */
internal class LimitOffsetLoader {

    companion object {
        val INVALID: PagingSource.LoadResult.Invalid<Any, Any> = PagingSource.LoadResult.Invalid()

        /**
         * Runs a limit/offset version of [sourceQuery] against [db] and converts the [Cursor]
         * with [cursorCallback].
         * @param [itemCount] count of items in the query result. Needed to figure out the
         * next key and the number of items after the loaded page.
         * @param [cursorCallback] turns the cursor's rows into the page's items
         */
        fun loadPage(
            params: PagingSource.LoadParams<Int>,
            sourceQuery: RoomSQLiteQuery,
            db: RoomDatabase,
            itemCount: Int,
            cursorCallback: (Cursor) -> List<Any>
        ): PagingSource.LoadResult.Page<Int, Any> {
            val key = params.key
            val start = key ?: 0
            val loadSize = params.loadSize
            // When prepending near the start, the limit shrinks to the key so the page ends just
            // before it. For example, key 5 with loadSize 20 loads rows 0 to 4.
            val loadLimit = when {
                params is PagingSource.LoadParams.Prepend && start < loadSize -> start
                else -> loadSize
            }
            val offset = when (params) {
                is PagingSource.LoadParams.Prepend -> if (start < loadSize) 0 else start - loadSize
                is PagingSource.LoadParams.Append -> start
                is PagingSource.LoadParams.Refresh -> {
                    // A refresh key past the end loads the last full page instead. For example,
                    // itemCount 50, loadSize 20 and key 60 give offset 30.
                    if (start >= itemCount) kotlin.math.max(0, itemCount - loadSize)
                    else start
                }
            }

            val limitQuery = "SELECT * FROM ( ${sourceQuery.sql} ) " +
                    "LIMIT $loadLimit OFFSET $offset"

            // The source SQL is wrapped unchanged, so the copied bind arguments fill the same
            // placeholders.
            val limitOffsetQuery = RoomSQLiteQuery.acquire(limitQuery, sourceQuery.argCount).apply {
                copyArgumentsFrom(sourceQuery)
            }

            val cursor = db.query(limitOffsetQuery, null)
            val data: List<Any>
            try {
                data = cursorCallback(cursor)
            } finally {
                // The cursor and the acquired query are released even when cursorCallback throws.
                cursor.close()
                limitOffsetQuery.release()
            }

            val nextPosToLoad = offset + data.size


            return PagingSource.LoadResult.Page(
                data = data,
                prevKey = when {
                    // prevKey is this page's offset, and a prepend from it loads the rows just
                    // before that offset.
                    offset <= 0 || data.isEmpty() -> null
                    else -> offset
                },
                nextKey = when {
                    // A short or empty page ends paging even if itemCount says more rows remain.
                    data.isEmpty() || data.size < loadLimit || nextPosToLoad >= itemCount -> null
                    else -> nextPosToLoad
                },
                itemsBefore = offset,
                itemsAfter = maxOf(0, itemCount - nextPosToLoad)
            )
        }
    }
}
