package jp.rallelix.da.modules.core.app

import jp.rallelix.da.R

/** The walk-through's page images: the single page is the one the current walk-through shows. */
object WalkThroughPage {
    val walkThroughSingle = R.drawable.walk_through_image
    val walkThroughFirst = R.drawable.walk_through_first
    val walkThroughSecond = R.drawable.walk_through_second
}

object LayoutResources {
    val itemWalkThrough = R.layout.walk_through_item
}
