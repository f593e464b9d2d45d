/*
 * Models the sort direction of a comic's episode list and derives from it the next direction to
 * toggle to, a lowercase key, and comparators that order episodes and volumes by sequence.
 */
package jp.rallelix.da.modules.model.palcy.comic

import java.util.Comparator
import java.util.Locale

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodesVolume

enum class ComicEpisodesOrder {
    ASC, DESC, UNKNOWN;

    companion object : EnumWithDefault<ComicEpisodesOrder> {
        override val default: ComicEpisodesOrder
            get() = UNKNOWN
    }

    /**
     * UNKNOWN toggles like ASC, so the first toggle from the default gives DESC.
     */
    val nextOrder: ComicEpisodesOrder
        get() = when (this) {
            ASC,
            UNKNOWN -> DESC
            DESC -> ASC
        }

    /**
     * ASC gives "asc" and DESC gives "desc"; Locale.ROOT keeps this independent of the device
     * locale, and UNKNOWN has no key.
     */
    val key: String?
        get() = if (this == UNKNOWN) {
            null
        } else {
            name.lowercase(Locale.ROOT)
        }

    val episodeComparator: Comparator<Episode>
        get() = when (this) {
            ASC,
            UNKNOWN -> compareBy<Episode> { it.sequence }
            DESC -> compareByDescending<Episode> { it.sequence }
        }

    val episodesVolumeComparator: Comparator<EpisodesVolume>
        get() = when (this) {
            ASC,
            UNKNOWN -> compareBy<EpisodesVolume> { it.sequence }
            DESC -> compareByDescending<EpisodesVolume> { it.sequence }
        }
}
