/*
 * Holds one page of a comic's episodes and the next paging key, and regroups the episodes into
 * volumes for display. getEpisodesVolumeList puts the episodes in ascending order, then
 * interpolateVolume gives each episode without a volume a dummy one made from the last real volume
 * sequence seen. The groups, keyed by volume id, are then sorted with the order's comparator.
 */
package jp.rallelix.da.modules.model.palcy.comic

import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.EpisodesVolume

/**
 * エピソードの一覧リスト
 */
data class ComicEpisodesDetail(
    val episodes: List<Episode>,
    val nextPagingKey: Int?,
    val order: ComicEpisodesOrder
) {

    fun getEpisodesVolumeList(): List<EpisodesVolume> {
        val episodesAsc = when(order) {
            ComicEpisodesOrder.ASC -> episodes
            // asReversed is a reversed view, so DESC pages are also walked ascending and dummies
            // attach to the preceding volume.
            ComicEpisodesOrder.DESC -> episodes.asReversed()
            ComicEpisodesOrder.UNKNOWN -> episodes
        }
        // Each group's sequence comes from its first episode.
        return interpolateVolume(episodesAsc.asSequence())
            .groupBy { it.interpolatedVolume.id }
            .map { entry ->
                EpisodesVolume(
                    sequence = entry.value.first().interpolatedSequence,
                    order = order,
                    volume = entry.value.first().interpolatedVolume,
                    episodes = entry.value.map { it.episode }
                )
            }.sortedWith(order.episodesVolumeComparator)
    }

    private fun interpolateVolume(episodes: Sequence<Episode>): Sequence<InterpolatedEpisode> {
        // Seeded with -1, so episodes before any real volume get a dummy built from -1. The lazy
        // map fills this list only when groupBy consumes it.
        val foundVolumeSequenceList = mutableListOf(-1)
        return episodes.map { episode ->
            if (episode.volume != null) {
                if (!foundVolumeSequenceList.contains(episode.volume.sequence)) {
                    foundVolumeSequenceList.add(episode.volume.sequence)
                }
                InterpolatedEpisode(episode, episode.volume)
            } else {
                // エピソードに章がない時は直前に見つかった章のシーケンスでダミーの章を作る
                val dummyVolume = Volume.createDummyVolume(foundVolumeSequenceList.last())
                InterpolatedEpisode(episode, dummyVolume)
            }
        }
    }

    /**
     * Prints sizes and sortOrders instead of whole episode objects.
     */
    override fun toString(): String {
        val properties = listOf(
            "episodes.size=${episodes.size}",
            "nextPagingKey=${nextPagingKey}",
            "order=${order}",
            "episodes.sortOrders=[${episodes.joinToString(",") { it.sortOrder.toString() }}]",
        )
        return properties.joinToString(", ")
    }

    private class InterpolatedEpisode(val episode: Episode, val interpolatedVolume: Volume) {
        // ダミーの時は本来所属している章の後ろに少し足したシーケンスにする
        val interpolatedSequence: Float
            get() = if (interpolatedVolume.isDummy()) {
                // A dummy volume with sequence 3 gets 3.5, sorting after real volume 3 at 3.0.
                interpolatedVolume.sequence.toFloat() + 0.5f
            } else {
                interpolatedVolume.sequence.toFloat()
            }
    }
}
