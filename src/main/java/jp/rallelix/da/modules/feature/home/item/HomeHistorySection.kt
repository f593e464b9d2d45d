/*
 * Holds a comic history section of the home list whose content is swapped as the fragment loads
 * history. It starts with a loading placeholder. update then replaces it with an empty-state item
 * or a horizontal comic row, and error replaces it with a reloadable error line. Loading starts
 * when the placeholder is bound and restarts through the error line's reload callback.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.extensions.replaceGroup
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.ItemSection
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.HomeFragment
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.ComicHistory
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

class HomeHistorySection(
    private val fragment: HomeFragment,
    private val titleItem: HomeRecentComicHeaderTitleItem,
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val layoutPattern: String?
) : ItemSection(), ErrorLineItem.ErrorLineListener {

    /**
     * The placeholder, empty and error items share this id, so they keep one stable id as they
     * replace one another.
     */
    private val itemId = (layout.layoutId + "_loading").stringHashCode()

    /**
     * A null value uses the resource color through requireContext, so the section must be built
     * while the fragment is attached; a set value goes through Color.parseColor, which throws
     * IllegalArgumentException on an unparseable string.
     */
    private val backgroundColor: Int = layout.backgroundColor.let {
        if (it == null) {
            ContextCompat.getColor(fragment.requireContext(), R.color.home_section_background)
        } else {
            Color.parseColor(it)
        }
    }

    override fun onErrorLineReload() {
        fragment.loadHistory()
    }

    /**
     * Binding this placeholder calls loadHistory, whose result later arrives through update or
     * error.
     */
    init {
        // Placeholder shown until the history has been loaded
        add(
            AsyncLoadingItem(
                itemId,
                onBindProgress = { fragment.loadHistory() },
                backgroundColor = backgroundColor
            )
        )
    }

    /**
     * The header gets the title, plus false when the list is empty; the empty-state item has no
     * onBindProgress, so binding it doesn't start another load.
     */
    fun update(history: ComicHistory) {
        titleItem.notifyChanged(history.title)
        if (history.comics.isEmpty()) {
            titleItem.notifyChanged(false)
            update(
                listOf(
                    AsyncLoadingItem(
                        itemId,
                        emptyText = fragment.getString(R.string.home_history_empty),
                        backgroundColor = backgroundColor
                    )
                )
            )
        } else {
            replaceGroup(
                HomeHorizontalScrollContainerItem(
                    this.layout,
                    history.comics.map { MinimumComic(it) },
                    this.layoutPattern,
                    this.fragment
                )
            )
        }
    }

    /**
     * The error line reuses itemId and registers this section as its listener, so a reload calls
     * loadHistory again.
     */
    fun error(throwable: Throwable) {
        val errorLine = throwable.getHttpErrorMessage()
        val itemId = this.itemId
        replaceGroup(
            ErrorLineItem(itemId, errorLine, this)
        )
    }
}
