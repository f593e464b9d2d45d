/*
 * Shows one home recommendation block that loads after the list is displayed. The section starts
 * with a single loading row whose bind asks the fragment to load recommendations for this layout.
 * showRecommend and error each replace that one row with comics, an empty message or a retry line.
 * showRecommend also updates the shared title header.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.xwray.groupie.Section
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessage
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.HomeFragment
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

class HomeAsyncRecommendSection(
    private val fragment: HomeFragment,
    private val titleItem: HomeTitleHeaderItem,
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val layoutPattern: String?,
) : Section(), ErrorLineItem.ErrorLineListener {

    /**
     * One id is shared by the loading, empty and error rows, so Section.update treats them as the
     * same row changing content rather than as a removal plus an insertion.
     */
    private val loadingId = "${layout.layoutId}_loading".stringHashCode()

    /**
     * Computed once at construction. The resource default applies only when the layout gives no
     * color, and requireContext means the fragment must be attached when this section is built.
     */
    @ColorInt
    private val backgroundColor: Int = layout.backgroundColor?.let {
        Color.parseColor(it)
    } ?: ContextCompat.getColor(fragment.requireContext(), R.color.default_background)

    /**
     * Nothing is requested until the list actually binds this first row.
     */
    init {
        add(
            AsyncLoadingItem(
                itemId = loadingId,
                onBindProgress = {
                    requestRecommend()
                },
                backgroundColor = backgroundColor,
            )
        )
    }

    private fun requestRecommend() {
        fragment.loadRecommend(layout.layoutId)
    }

    fun showRecommend(recommend: HomeComicsRecommend) {
        titleItem.notifyChanged(recommend.title)

        if (recommend.comics.isEmpty()) {
            // This row passes no onBindProgress, so rebinding the empty message does not request
            // again.
            update(
                listOf(
                    AsyncLoadingItem(
                        itemId = loadingId,
                        emptyText = fragment.getString(R.string.home_recommend_empty),
                        backgroundColor = backgroundColor,
                    )
                )
            )
        } else {
            update(
                listOf(
                    HomeRecommendComicsItem(
                        layout,
                        recommend,
                        layoutPattern,
                        fragment,
                    )
                )
            )
        }
    }

    fun error(throwable: Throwable) {
        val message = throwable.getHttpErrorMessage()

        // This section is passed as the listener, so a tap on the retry line lands in
        // onErrorLineReload.
        update(
            listOf(
                ErrorLineItem(
                    loadingId,
                    message,
                    this,
                )
            )
        )
    }

    /**
     * The retry line stays in place until showRecommend or error replaces it.
     */
    override fun onErrorLineReload() {
        fragment.loadRecommend(layout.layoutId)
    }
}
