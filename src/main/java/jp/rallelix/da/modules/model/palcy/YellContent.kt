/*
 * Holds a Parcelable snapshot of yell data, built in one step from a YellItemsResponse so it can
 * be passed between Android components.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.YellItemsResponse
import kotlinx.parcelize.Parcelize

/**
 * YellItemsを含む
 *
 * @param yell エール数
 * @param yellItems エールアイテム一覧
 * @param winStatus 当選状況
 * @param nextResultAnnouncement 次回の当選発表
 */
@Parcelize
data class YellContent(
    val yell: Int,
    val yellItems: List<YellItem>,
    val winStatus: UserApplicationWinStatus,
    val nextResultAnnouncement: String?
) : Parcelable {
    /**
     * Maps each response item to a YellItem in the same order, and pairs hasWinApplication with
     * winApplicationMessage into one win status.
     */
    constructor(remote: YellItemsResponse) : this(
        yell = remote.yell.toInt(),
        yellItems = remote.yellItems.map { YellItem(it) },
        winStatus = UserApplicationWinStatus(remote.hasWinApplication, remote.winApplicationMessage),
        nextResultAnnouncement = remote.nextResultAnnouncement
    )
}
