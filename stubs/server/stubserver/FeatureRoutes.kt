// Stands in for the app's REST API server: api/FeatureApi.getFeature, a curated list of comics
// (the newcomer features are in HomeRoutes.kt).
package stubserver

data class RemoteFeature(val title: String, val moreLink: String?, val imageUrl: String?, val comics: List<RemoteComicShrink>)

fun Router.featureRoutes() {
    get("api/v2/features/{id}") { c ->
        val feature = c.state.features.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "特集が見つかりません")
        RemoteFeature(feature.title, null, c.url("images/features/${feature.id}.png"), feature.comicIds.map { c.comicShrink(c.state.comic(it)) })
    }
}
