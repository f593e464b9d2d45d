package jp.rallelix.da.modules.wrapper.ads

/**
 * スタンプカードの情報の配列
 */
data class RemoteStampRallySheets(
    val stamprallySheets: List<RemoteShrinkStampRallySheet>,
)
