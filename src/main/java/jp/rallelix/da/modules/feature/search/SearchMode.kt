/*
 * Names two search tabs; page positions wrap onto them.
 */
package jp.rallelix.da.modules.feature.search

/**
 * アプリ内で検索に関するタブを切り替える必要があるときに指定
 */
enum class SearchMode {
    DISCOVERY,
    // 検索結果
    SEARCH;

    companion object {
        // ページ位置をモード数で割った余りに対応するモードを返す
        fun valueAt(position: Int): SearchMode {
            // Position 3: 3 % 2 = 1, giving SEARCH.
            return values()[position % values().size]
        }
    }
}
