/*
 * Builds a ComicDetailOpenedTimestamp for a given comic, using a random extreme timestamp unless
 * one is supplied.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicDetailOpenedTimestamp
import kotlin.random.Random

object ComicUpdateFactory {
    fun createComicUpdate(
        comicId: String,
        lastUpdateTimestamp: Long = if (Random.nextBoolean()) {
            Long.MAX_VALUE
        } else {
            0L
        },
    ): ComicDetailOpenedTimestamp {
        return ComicDetailOpenedTimestamp(
            comicId,
            lastUpdateTimestamp,
        )
    }
}
