/*
 * Shows a fortune teller card in a Groupie list. bind starts two Coil image loads, one for a fixed
 * header drawable and one for the teller's icon URL, and fills in the name and description text.
 * unbind passes both image views to coil.util.f_2.a before handing the holder back to Groupie.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import jp.rallelix.da.modules.core.extensions.groupId
import jp.rallelix.da.modules.feature.horoscope.HoroscopeDrawables
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.model.palcy.Fortuneteller

/**
 * As a data class, two items are equal when their Fortuneteller values are equal. The id passed to
 * Item comes from one fixed string, so every instance of this item shares the same id.
 */
internal data class HoroscopePalcy2021FortunetellerItem(
    private val fortuneteller: Fortuneteller,
) : Item<GroupieViewHolder>("horoscope_palcy2021_fortuneteller".groupId()) {

    override fun getLayout(): Int = HoroscopeLayouts.item_horoscope_palcy2021_fortuneteller

    /**
     * Each view is looked up by id on every bind. The layout must contain all four ids, or the
     * first use of a missing view throws.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val headerImageView = viewHolder.itemView.findViewById<ImageView>(R.id.headerImageView)
        // The header request uses a bundled drawable, so it is the same for every fortune teller;
        // only the second request depends on the model.
        Coil.imageLoader(headerImageView.context).enqueue(
            ImageRequest.Builder(headerImageView.context)
                .data(HoroscopeDrawables.horoscope_palcy2021_fortuneteller_header)
                .target(headerImageView)
                .build(),
        )
        val imageView = viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(fortuneteller.iconImageUrl)
                .target(imageView)
                .build(),
        )
        viewHolder.itemView.findViewById<TextView>(R.id.nameTextView).text =
            fortuneteller.name
        viewHolder.itemView.findViewById<TextView>(R.id.descriptionTextView).text =
            fortuneteller.description
    }

    /**
     * This runs for both image views that bind gave to Coil as targets. It then calls super.unbind
     * so Groupie's own cleanup still runs.
     */
    override fun unbind(viewHolder: GroupieViewHolder) {
        coil.util.f_2.a(viewHolder.itemView.findViewById<ImageView>(R.id.headerImageView))
        coil.util.f_2.a(viewHolder.itemView.findViewById<ImageView>(R.id.imageView))
        super.unbind(viewHolder)
    }
}
