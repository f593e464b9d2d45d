/*
 * Masks an Int to its low 24 bits and prints it as #RRGGBB, so any alpha byte is dropped; -1 gives
 * #FFFFFF.
 */
package app.extensions

fun Int.toColorHex(): String {
    return String.format("#%06X", 16777215 and this)
}
