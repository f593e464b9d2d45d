/*
 * Lists the two kinds of read-history list; other event classes send the chosen value as its
 * lowercased name.
 */
package app.valtevio

enum class FavoriteHistoryType {
    READ_HISTORY, TREND
}
