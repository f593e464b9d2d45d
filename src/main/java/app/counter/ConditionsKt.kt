package app.counter

/**
 * Does nothing; [condition] is not checked.
 */
inline fun checkCondition(condition: Boolean) {
}
