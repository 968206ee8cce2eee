/*
 * Orders seasons by ascending season number; sortedWith keeps equal numbers in their original
 * order.
 */
package app.navigation

import com.welbera.dataprovider.models.Season

class SeasonComparator : Comparator<Season> {
    override fun compare(first: Season, second: Season): Int {
        return compareValues(first.seasonNumber, second.seasonNumber)
    }
}
