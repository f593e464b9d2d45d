package history

import app.follow.ReadComicsDetail
import jp.rallelix.da.modules.model.palcy.follows.ReadComics
import jp.rallelix.da.modules.model.palcy.follows.TrendComics

/** The read-history page of another version: the comics read (with follow state) and the trend, each with its banner. */
data class FollowReadHistoryData(val followed: ReadComics, val trend: TrendComics) {
    constructor(detail: ReadComicsDetail) : this(detail.readComics, detail.trendComics)
}
