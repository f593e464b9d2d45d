/*
 * Builds FollowMinimumComic items by pairing a follow flag with the MinimumComic that
 * MinimumComicFactory creates for the same index. Ids and text therefore match what
 * MinimumComicFactory alone gives for that index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import app.follow.FollowMinimumComic

object FollowMinimumComicFactory {
    fun createFollowMinimumComicList(
        size: Int = FOLLOW_MINIMUM_COMIC_LIST_SIZE,
    ): List<FollowMinimumComic> {
        return List(size) {
            createFollowMinimumComic(
                index = it,
                isFollowed = size % 2 == 0,
            )
        }
    }

    fun createFollowMinimumComic(
        index: Int,
        isFollowed: Boolean,
    ): FollowMinimumComic {
        return FollowMinimumComic(
            isFollowed = isFollowed,
            comic = MinimumComicFactory.createMinimumComic(index),
        )
    }

    private const val FOLLOW_MINIMUM_COMIC_LIST_SIZE = 30
}
