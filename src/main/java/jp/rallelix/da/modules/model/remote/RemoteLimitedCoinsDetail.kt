package jp.rallelix.da.modules.model.remote

/**
 * Wraps the list in its own type; an empty list is allowed.
 */
data class RemoteLimitedCoinsDetail(
    val limitedCoins: List<RemoteComicLimitedCoin>,
)
