package jp.rallelix.da.modules.wrapper.ads

/**
 * 星座のPalcy情報を取得したときに利用
 */
data class RemoteHoroscopePalcy2023Detail(
    val result: RemoteHoroscopePalcy2023Result,
    val fortuneteller: RemoteFortuneteller?
)
