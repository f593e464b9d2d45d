package jp.rallelix.da.modules.wrapper.ads

/**
 * 画像サイズ
 */

data class RemoteImage(
    val url: String,
    val width: Int,
    val height: Int
)
