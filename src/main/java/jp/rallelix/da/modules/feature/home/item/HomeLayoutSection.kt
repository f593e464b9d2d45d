/*
 * Lays out a home layout as a title header followed by its items, showing only the first peekCount
 * at first. A "more" footer reveals the rest, appending them to extraSection. With peekMore set it
 * shows one more peekCount batch per tap; otherwise it shows all remaining items at once.
 */
package jp.rallelix.da.modules.feature.home.item

import android.app.Activity
import com.xwray.groupie.Group
import jp.rallelix.da.modules.core.extensions.ItemSection
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import app.tracking.HomeTrackEvent

class HomeLayoutSection(
    activity: Activity,
    private val layout: HomeLayoutContent.PeekableContent,
    private val items: List<Group>,
    private val peekMore: Boolean,
    private val layoutPattern: String?,
) : ItemSection() {

    /**
     * These are added under the header in a fixed order, so revealed items land between the peek
     * items and the footer.
     */
    private val peekSection = ItemSection()
    private val extraSection = ItemSection()
    private val footerSection = ItemSection()

    init {
        peekSection.addAll(items.take(layout.peekCount))
        // The check is strict: a list of exactly peekCount items gets no footer.
        if (items.size > layout.peekCount) {
            footerSection.add(
                HomeFooterMoreItem(
                    context = activity,
                    layout = layout,
                    onTapMore = { loadMore() },
                )
            )
        }

        add(HomeTitleHeaderItem(layout, layout.title, layoutPattern))
        add(peekSection)
        add(extraSection)
        add(footerSection)
    }

    private fun loadMore() {
        // With single-item groups, 10 items and peekCount 3 under peekMore, taps give current 3,
        // 6, 9 and next 3, 3, 1. The third tap reaches 10 and clears the footer.
        val currentPeekCount = peekSection.itemCount + extraSection.itemCount
        val items = items.drop(currentPeekCount)
        // This count feeds only the tracking event and the footer check; revealMore takes the same
        // slice again itself.
        val nextPeekCount = (if (peekMore) items.take(layout.peekCount) else items).size

        revealMore(currentPeekCount, nextPeekCount, layout)
    }

    private fun revealMore(currentPeekCount: Int, nextPeekCount: Int, layout: HomeLayoutContent.PeekableContent) {
        HomeTrackEvent.More(
            layout,
            currentPeekCount,
            nextPeekCount,
            layoutPattern
        ).track()

        val moreItems = items
            .drop(currentPeekCount)
            .let {
                if (peekMore) it.take(layout.peekCount) else it
            }
        extraSection.addAll(moreItems)

        // Hide the "more" footer once every item is shown
        if (currentPeekCount + nextPeekCount >= items.size) {
            footerSection.update(emptyList())
        }
    }
}
