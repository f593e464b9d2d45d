/*
 * Groups one volume's episodes and gives them back deduplicated and ordered by the volume's
 * episode order.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.model.palcy.comic.ComicEpisodesOrder
import jp.rallelix.da.modules.model.palcy.comic.Volume

data class EpisodesVolume(
    val sequence: Float,
    val order: ComicEpisodesOrder,
    val volume: Volume,
    val episodes: List<Episode>,
) {
  /**
   * Recomputed on each access: keeps the first episode for each id, then sorts with the order's
   * comparator. For example, ids [a, b, a] reduce to [a, b] before sorting.
   */
  val sortedEpisodes: List<Episode>
    get() {
      // 重複したら除外
      val set = HashSet<String>()
      val new = mutableListOf<Episode>()
      episodes.forEach {
        if (set.add(it.id)) {
          new.add(it)
        }
      }
      return new.sortedWith(order.episodeComparator)
    }

    /**
     * Lists the raw episodes, so duplicate ids still show here.
     */
    override fun toString(): String {
      return listOf(
          "volume?.id=${volume.id}",
          "episodes.size=${episodes.size}",
          "episodes.ids=[${episodes.joinToString(",") { it.id }}]",
      ).joinToString(", ")
    }
}
