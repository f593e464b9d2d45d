/*
 * Holds a value, an exception, both or neither. Success means a non-null value and failure means a
 * non-null exception, so the two flags are independent and both can be false.
 */
package app.util.result

class Result<T>(private val v: T?, val exception: Throwable? = null) {
    /**
     * Throws IllegalArgumentException whenever the value is null, even when no exception was
     * stored.
     */
    val requireValue
        get() = v ?: throw IllegalArgumentException("Required value was null.")

    val isSuccess
        get() = v != null

    val isFailure
        get() = this.exception != null

    fun doIfSucceeded(block: (T) -> Unit) {
        v?.let(block)
    }

    fun doIfFailed(block: (Throwable) -> Unit) {
        exception?.let(block)
    }

    fun requireException(): Throwable {
        return exception ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun toString(): String {
        return "Result(v=$v, exception=$exception)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result<*>) return false

        if (v != other.v) return false
        if (exception != other.exception) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier mix: a value hash of 5 with no exception gives 31 * 5 + 0 =
        // 155.
        var result = v?.hashCode() ?: 0
        result = 31 * result + (exception?.hashCode() ?: 0)
        return result
    }


}
