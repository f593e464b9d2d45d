package app.imagesize

/**
 * Three precision options, held as plain constants with no fields or behavior.
 */
enum class Precision {
    EXACT,
    INEXACT,
    AUTOMATIC
}
