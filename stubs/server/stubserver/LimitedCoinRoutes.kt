// Stands in for the app's REST API server: df/LimitedCoinsService.kt (the comics that accept limited coins).
package stubserver

/** While the user holds limited coins, every comic that accepts them, each with the coins it can take. */
fun Router.limitedCoinRoutes() {
    get("api/v1/limited_coins") { c ->
        val user = c.state.user
        val comics = if (user.limitedCoin > 0) c.state.comics.filter { it.limitedCoinCovered } else emptyList()
        RemoteLimitedCoinsDetail(comics.map { RemoteComicLimitedCoin(c.comicShrink(it), user.limitedCoin, user.limitedCoinExpiredTimestamp) })
    }
}

class RemoteLimitedCoinsDetail(val limitedCoins: List<RemoteComicLimitedCoin>)

class RemoteComicLimitedCoin(val comic: RemoteComicShrink, val amount: Int, val expiredTimestamp: Long)
