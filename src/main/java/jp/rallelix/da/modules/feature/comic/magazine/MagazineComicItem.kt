/*
 * Turns a comic into a Groupie list item whose view is a ComposeView drawing MagazineComicItem
 * inside AppTheme. The view holder calls setContent once and reads comic and listener from Compose
 * state, so bind only swaps those values and a recycled view recomposes.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.ComicShrink
import app.theme.AppTheme

/**
 * The item id is the comic id prefixed with magazine_comic_, so two items built from one comic
 * share an id.
 */
data class MagazineComicItem(
    private val comic: ComicShrink,
    private val listener: MagazineComicItemTapListener,
) : Item<MagazineComicItem.ViewHolder>("magazine_comic_${comic.id}".stringHashCode()) {
    class ViewHolder(
        composeView: ComposeView,
        initialComic: ComicShrink,
        initialListener: MagazineComicItemTapListener,
    ) : GroupieViewHolder(composeView) {
        /**
         * Assignments from bind go through mutableStateOf, which makes the content set in init
         * recompose.
         */
        var comic: ComicShrink by mutableStateOf(value = initialComic)
        var listener: MagazineComicItemTapListener by mutableStateOf(value = initialListener)

        init {
            composeView.setContent {
                AppTheme {
                    // The click lambda reads listener and comic when tapped, so it reports the
                    // most recently bound comic.
                    MagazineComicItem(
                        comicTitle = comic.title,
                        comicSummary = comic.summary,
                        comicThumbnailImageUrl = comic.thumbnailImageUrl,
                        count = comic.totalLike,
                        onClick = { listener.tapMagazineComic(comic = comic) },
                    )
                }
            }
        }
    }

    interface MagazineComicItemTapListener {
        fun tapMagazineComic(comic: ComicShrink)
    }

    /**
     * The cast throws unless the inflated layout's root view is a ComposeView.
     */
    override fun createViewHolder(itemView: View): ViewHolder {
        return ViewHolder(
            composeView = itemView as ComposeView,
            initialComic = comic,
            initialListener = listener,
        )
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.comic = comic
        viewHolder.listener = listener
    }

    override fun getLayout(): Int = R.layout.r
}
