/*
 * The two tabs of the read-history screen: read history and trend.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

enum class ReadHistoryTab {
    READ_HISTORY,
    TREND
}
