package jp.rallelix.da.modules.wrapper.ads

/**
 * 星座のPalcy情報を取得したときに利用
 */
data class RemoteHoroscopePalcy2023Result(
    val fortuneMessage: String,
    val luckyText: String,
    val recommendComic: RemoteMinimumComic
)
