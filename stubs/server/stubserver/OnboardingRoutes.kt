// Stands in for the app's REST API server: ComicApi.getOnboardingRecommends, the comics a new user is offered,
// one group per onboarding category, each holding the comics that carry the category's tag.
package stubserver

/** A category of the onboarding recommendations: the tag its comics carry and the colours it is shown in. */
class OnboardingCategory(val title: String = "", val tagId: String = "", val titleColor: String = "", val backgroundColor: String = "")

data class RemoteOnboardingRecommend(val title: String, val titleColor: String, val backgroundColor: String, val comics: List<RemoteMinimumComic>)

data class RemoteOnboardingRecommendsResponse(val recommends: List<RemoteOnboardingRecommend>)

fun Router.onboardingRoutes() {
    get("api/v1/comics/onboarding_recommends") { c ->
        RemoteOnboardingRecommendsResponse(c.state.onboardingCategories.map { category ->
            val comics = c.state.comics.filter { comic -> comic.tags.any { it.id == category.tagId } }
            RemoteOnboardingRecommend(category.title, category.titleColor, category.backgroundColor, comics.map { c.minimumComic(it) })
        })
    }
}
