/*
 * Orders trend items by ascending rank, so lower rank values come first.
 */
package jp.rallelix.da.modules.feature.home

import app.home.model.ComicShrinkTrend

class TrendsItemComparator : Comparator<ComicShrinkTrend> {
    override fun compare(o1: ComicShrinkTrend, o2: ComicShrinkTrend)
        = compareValues(o1.rank, o2.rank)
}
