package jp.rallelix.da.modules.wrapper.ads

/**
 * スタンプカードの情報。スタンプカードが所持しているスタンプの情報なども含む
 */
data class RemoteStampRallySheet(
    val id: String,
    val prizeCondition: String,
    val title: String,
    val headerImageUrl: String,
    val headerMessage: String,
    val prizeMessage: String,
    val completeImageUrl: String?,
    val completeMessage: String?,
    val hasGift: Boolean,
    val receiveGiftMessage: String?,
    val stamprallyStamps: List<RemoteStampRallyStamp>,
    val sheetDesign: String,
    val isExpired: Boolean,
    val receiveGiftUrl: String,
)
