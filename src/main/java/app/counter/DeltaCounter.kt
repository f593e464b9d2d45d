/*
 * Keeps a mutable Int count that add shifts by any amount.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
    fun add(that: Int) {
        // A negative argument lowers count, and sums past Int range wrap around.
        count += that
    }
}
