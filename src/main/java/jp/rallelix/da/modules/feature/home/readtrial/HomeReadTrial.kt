/*
 * A Groupie list item that draws a read-trial block on the home screen by hosting Compose content
 * inside a fixed view layout. On each bind it maps the layout's pages to image URLs and builds the
 * last-page model from the title and finish message. It also resolves the background colour and
 * sizes the pager from the host Activity's window size class. Pager events (reload, page
 * impressions and taps on the last page's comic) go to HomeReadTrialListener with the layout and,
 * for the impression and the last-comic tap, the layout pattern.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.extensions.stringHashCode
import app.theme.AppColors
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.ComposeBinding
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import kotlinx.collections.immutable.toImmutableList

/**
 * Because this is a data class, equality covers layout, layoutPattern and listener, and Groupie's
 * default content check uses equals. The id is a constant hash of "read_trial", so every instance
 * shares one id.
 */
data class HomeReadTrial(
    private val layout: HomeLayoutContent.ReadTrialContent,
    private val layoutPattern: String?,
    private val listener: HomeReadTrialListener
) : Item<GroupieViewHolder>("read_trial".stringHashCode()) {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // setContent runs on every bind, so it replaces any composition the recycled view still
        // held.
        ComposeBinding.bind(viewHolder.itemView).compose.setContent {
            AppTheme.wrapContent {
                // The composition's context must itself be an Activity, because
                // calculateWindowSizeClass takes one. Any other context makes this cast throw.
                val activity = LocalContext.current as Activity
                ReadTrialHorizontalPager(
                    urlList = layout.contents.pages
                        .map { it.imageUrl }
                        .toImmutableList(),
                    readTrialLastPageModel = ReadTrialLastPageModel(
                        comicTitle = layout.contents.title,
                        finishMessage = layout.contents.finishMessage,
                    ),
                    backgroundColor = layout.backgroundColor?.let {
                        // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                        // IllegalArgumentException for other strings. A null backgroundColor uses
                        // the theme default instead.
                        Color(android.graphics.Color.parseColor(it))
                    } ?: AppColors.defaultBackground(),
                    windowSizeClass = calculateWindowSizeClass(activity),
                    onReload = { listener.tapReadTrialPageReload(layout) },
                    impReadTrialPage = { listener.impReadTrialPage(layout, it, layoutPattern) },
                    tapReadTrialLastComic = { listener.tapReadTrialLastComic(layout, layoutPattern) },
                )
            }
        }
    }

    /**
     * The layout must be the one ComposeBinding binds to, since bind reads its compose view.
     */
    override fun getLayout(): Int = R.layout.compose

    /**
     * Only impReadTrialPage receives a position, which is the page index reported by the pager.
     */
    interface HomeReadTrialListener {
        fun tapReadTrialPageReload(layout: HomeLayoutContent.ReadTrialContent)
        fun impReadTrialPage(layout: HomeLayoutContent.ReadTrialContent, position: Int, layoutPattern: String?)
        fun tapReadTrialLastComic(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?)
    }
}
