package jp.rallelix.da.modules.wrapper.ads

/**
 * 2列表示用
 */
data class RemoteHomeTwoColumnV2(
    val title: String,
    val comics: List<RemoteMinimumComic>,
    val scrollType: String,
    val featureId: String
)
