/*
 * Groups a title with three lists: comics, sort orders and filter tags; none of them may be null.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteTagDetail(
    val title: String,
    val comics: List<RemoteComicShrink>,
    val sortOrders: List<RemoteSortOrder>,
    val filterTags: List<RemoteTagFilter>
)
