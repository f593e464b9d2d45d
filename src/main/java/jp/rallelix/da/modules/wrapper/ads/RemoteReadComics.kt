/*
 * Holds the list of comics being read; a constructor call that leaves it out gets an empty list.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteReadComics(
    val readComics: List<RemoteComicRead> = listOf()  /* 読みかけ漫画一覧の情報 */
)
