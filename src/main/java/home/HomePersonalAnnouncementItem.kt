package home

import jp.rallelix.da.modules.model.palcy.homes.AnnouncementContents
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * Because this is a data class, equality and hashing also compare the listener.
 */
data class HomePersonalAnnouncementItem(
    override val contents: AnnouncementContents,
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val layoutPattern: String?,
    private val listener: HomePersonalAnnouncementClickListener,
) : AnnouncementItem() {
    /**
     * The background color comes from the layout entry, while the contents are passed in
     * separately.
     */
    override val backgroundColor: String? = layout.backgroundColor

    /**
     * The tap forwards the layout, contents and layout pattern together to the listener.
     */
    override fun handleClick() {
        listener.onClickPersonalAnnouncementItem(layout, contents, layoutPattern)
    }

    interface HomePersonalAnnouncementClickListener {
        fun onClickPersonalAnnouncementItem(
            layout: HomeLayoutContent.AsyncPersonalizedComic,
            contents: AnnouncementContents,
            layoutPattern: String?,
        )
    }
}
