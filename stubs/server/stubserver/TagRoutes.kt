// Stands in for the app's REST API server: api/TagApi.kt, a tag's comics sorted and narrowed.
package stubserver

private val SORT_ORDERS = listOf(RemoteSortOrder("人気順", "popular"), RemoteSortOrder("新着順", "new"), RemoteSortOrder("タイトル順", "title"))

private val KIND_NAMES = linkedMapOf("genre" to "ジャンル", "category" to "カテゴリ", "emotion" to "感情", "situation" to "シチュエーション")

/** api/TagApi.kt */
fun Router.tagRoutes() {
    // The comics with the tag, narrowed to those that also carry every tag named in tag_ids (names, comma
    // separated), in the given order (popular by default). The filters offered are the other tags of the
    // tag's comics, grouped by their kind.
    get("api/v2/tags/{id}/comics") { c ->
        val s = c.state
        val tagId = c.path("id")
        val name = s.discovery.tags.firstOrNull { it.id == tagId }?.name
            ?: s.comics.flatMap { it.tags }.firstOrNull { it.id == tagId }?.name
            ?: throw ApiError(404, "タグが見つかりません (id=$tagId)")
        val tagged = s.comicsTagged(tagId)
        val required = c.query("tag_ids").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val narrowed = tagged.filter { comic -> required.all { r -> comic.tags.any { it.name == r } } }
        val shrinks = narrowed.map { c.comicShrink(it) }
        val sorted = when (c.query("order") ?: SORT_ORDERS.first().value) {
            "popular" -> shrinks.sortedByDescending { it.totalLike }
            "new" -> shrinks.sortedByDescending { it.latestUpdatedTimestamp }
            "title" -> shrinks.sortedBy { it.ruby }
            else -> throw ApiError(400, "order が正しくありません")
        }
        val others = tagged.flatMap { it.tags }.distinctBy { it.id }.filter { it.id != tagId }
        val kindOf = { t: RemoteComicTag -> s.discovery.tags.firstOrNull { it.id == t.id }?.kind }
        val filters = KIND_NAMES.mapNotNull { (kind, label) ->
            others.filter { kindOf(it) == kind }.takeIf { it.isNotEmpty() }?.let { RemoteTagFilter(label, it) }
        }
        RemoteTagDetail(name, sorted, SORT_ORDERS, filters)
    }
}
