/*
 * Holds one sign with its title and message text, a separately titled fortune word, and a list of
 * recommended comics.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteComicShrink

data class RemoteHoroscopePalcy2021Result(
    val sign: RemoteHoroscopeSignV2,
    val title: String,
    val message: String,
    val fortuneWordTitle: String,
    val fortuneWordMessage: String,
    val recommendComics: List<RemoteComicShrink>,
)
