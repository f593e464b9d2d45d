package jp.rallelix.da.modules.wrapper.ads

/**
 * 星座の利用の可否に利用
 */
data class RemoteHoroscopeAvailable(
    val type: String
)
