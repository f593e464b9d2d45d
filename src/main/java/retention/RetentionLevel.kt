/*
 * Enumerates three retention levels, with ordinals running from 0 to 2 in declaration order.
 */
package retention

enum class RetentionLevel {
    SOURCE,
    BINARY,
    RUNTIME,
}
