/*
 * Single suspending call that returns the comic rankings as a list.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.ComicRanking

interface RankingApi {
    suspend fun getRankings(): List<ComicRanking>
}
