/*
 * Home announcement row built from an AnnouncementContent layout entry. Its contents and
 * background color are read from that entry at construction, and a tap passes the entry and the
 * layout pattern to the listener.
 */
package home

import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeAnnouncementItem(
    private val layout: HomeLayoutContent.AnnouncementContent,
    private val layoutPattern: String?,
    private val listener: HomeAnnouncementClickListener,
) : AnnouncementItem() {
    override val contents: AnnouncementContents = layout.contents

    override val backgroundColor: String? = layout.backgroundColor

    override fun handleClick() {
        listener.onClickAnnouncementItem(layout, layoutPattern)
    }

    interface HomeAnnouncementClickListener {
        fun onClickAnnouncementItem(layout: HomeLayoutContent.AnnouncementContent, layoutPattern: String?)
    }
}
