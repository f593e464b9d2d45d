package jp.rallelix.da.modules.wrapper.ads

/**
 * スタンプ情報
 */
data class RemoteStampRallyStamp(
    val unreadImageUrl: String,
    val readImageUrl: String,
    val status: String,
    val title: String,
    val comicId: String,
)
