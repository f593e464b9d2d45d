// Stands in for the app's REST API server: api/AuthorApi.kt, an author's page (the author with their SNS accounts,
// the comics they work on and their products).
package stubserver

data class RemoteAuthorSns(val snsType: String, val link: RemoteLink)

data class RemoteAuthor(
    val id: String,
    val name: String,
    val ruby: String,
    val iconImageUrl: String?,
    val description: String,
    val snsAccounts: List<RemoteAuthorSns>,
)

data class RemoteAuthorProduct(val id: String, val title: String, val imageUrl: String, val purchaseLinks: List<RemoteLink>)

data class RemoteAuthorDetail(val author: RemoteAuthor, val comics: List<RemoteComicShrink>, val products: List<RemoteAuthorProduct>)

/** A product of an author: a book and where to buy it. */
class AuthorProduct(val id: String = "", val title: String = "", val purchaseLinks: List<RemoteLink> = emptyList())

fun Router.authorRoutes() {
    get("api/v1/authors/{id}") { c ->
        val author = c.state.authors.firstOrNull { it.id == c.path("id") } ?: throw ApiError(404, "作者が見つかりません")
        RemoteAuthorDetail(
            author = RemoteAuthor(author.id, author.name, author.ruby, c.authorIcon(author), author.description, author.snsAccounts),
            comics = c.state.comics.filter { author.id in it.authorIds }.map { c.comicShrink(it) },
            products = author.products.map { RemoteAuthorProduct(it.id, it.title, c.url("images/products/${it.id}.png"), it.purchaseLinks) },
        )
    }
}
