/*
 * Builds TagPickup items, all of one PickupType, with each tag taken from its item index.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.TagPickup

object TagPickupFactory {
    private const val TAG_PICKUP_LIST_SIZE = 10

    /**
     * The type parameter has no default, so every caller must pick a PickupType. The second
     * constructor argument is always an empty string.
     */
    fun createTagPickup(
        index: Int,
        type: TagPickup.PickupType,
        tag: ComicTag = ComicTagFactory.createComicTag(
            index = index
        ),
    ): TagPickup {
        return TagPickup(
            tag,
            "",
            type,
        )
    }

    /**
     * Because size comes before the required type, callers that keep the default size must pass
     * type by name. Every item in a list shares the one type.
     */
    fun createTagPickupList(size: Int = TAG_PICKUP_LIST_SIZE, type: TagPickup.PickupType): List<TagPickup> {
        val list: MutableList<TagPickup> = ArrayList(size)
        for (i in 0 until size) {
            list.add(
                element = createTagPickup(
                    index = i,
                    type = type,
                )
            )
        }
        return list
    }
}
