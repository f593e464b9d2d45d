/*
 * Binds one comic of a trends layout in the top layout: its full image, formatted rank count, the
 * layout background and a tap handler. It uses TrendComicListener from HomeTrendsCellItem, so taps
 * and impressions from top and cell items reach the same callbacks, told apart by comicSequence.
 * Unlike the cell it sets no comic title and has no span or decoration hooks; unbind cancels its
 * image load.
 */
package jp.rallelix.da.modules.feature.home.trends

import android.graphics.Color

import androidx.core.content.ContextCompat

import feature.home.binding.RoundedImageTextBinding

import coil.dispose
import coil.load

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import app.extensions.formatCount
import app.extensions.stringHashCode

import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.R as HomeR
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

import app.home.model.ComicShrinkTrend

/**
 * Top item of a trends layout showing one comic with its main image.
 */
data class HomeTrendsTopItem (
    private val layout: HomeLayoutContent.Trends,
    private val comicShrinkTrend: ComicShrinkTrend,
    private val comicSequence: Int,
    private val layoutPattern: String?,
    private val listener: HomeTrendsCellItem.TrendComicListener
) : Item<GroupieViewHolder>(
    "home_trends_top_${layout.layoutId}_${comicShrinkTrend.comic.id}".stringHashCode()
) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RoundedImageTextBinding.bind(viewHolder.itemView)
        // Loads comic.image rather than the smallImage used by cells; the placeholder also
        // replaces a failed load.
        binding.image.load(comicShrinkTrend.comic.image.url) {
            placeholder(R.drawable.image_placeholder)
            error(R.drawable.image_placeholder)
        }
        binding.title.text = binding.root.context.getString(R.string.home_trends_count, comicShrinkTrend.rank.formatCount())
        binding.root.setOnClickListener { listener.tapTrendComic(layout, comicShrinkTrend, comicSequence, layoutPattern) }
        // Null uses the default color; a string Color.parseColor cannot read throws
        // IllegalArgumentException.
        val backgroundColor = if (layout.backgroundColor == null) {
            ContextCompat.getColor(binding.root.context, R.color.default_background)
        } else {
            Color.parseColor(layout.backgroundColor)
        }
        binding.root.setBackgroundColor(backgroundColor)
        // Reported on every bind, so binding the same item again reports it again.
        listener.impTrendComic(layout, comicShrinkTrend, comicSequence, layoutPattern)
    }

    override fun getLayout(): Int =
        HomeR.layout.home_trends_top

    override fun unbind(viewHolder: GroupieViewHolder) {
        // Cancels the pending Coil request so a recycled view does not later receive this image.
        RoundedImageTextBinding.bind(viewHolder.itemView).image.dispose()
        super.unbind(viewHolder)
    }
}
