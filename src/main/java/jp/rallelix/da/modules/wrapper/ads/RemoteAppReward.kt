package jp.rallelix.da.modules.wrapper.ads

/**
 * アプリリワード
 */
data class RemoteAppReward(
    val url: String
)
