package cf

import entity.LimitedCoin

/** The comics on which the user's limited coins can be spent. */
interface LimitedCoinsRepository {
    suspend fun getLimitedCoinComics(): List<LimitedCoin>
}
