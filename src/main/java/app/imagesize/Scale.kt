package app.imagesize

/**
 * Two scale options, held as plain constants with no fields or behavior.
 */
enum class Scale {
    FILL,
    FIT
}
