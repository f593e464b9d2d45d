package resource

/** A load's state as the screens of another version observe it: loading, its value, or its error. */
class Resource<T> private constructor(private val value: T?, val error: Throwable?, val isLoading: Boolean) {
    val isSuccess: Boolean
        get() = value != null

    fun requireValue(): T = requireNotNull(value)

    companion object {
        fun <T> loading() = Resource<T>(null, null, true)

        fun <T> success(value: T) = Resource(value, null, false)

        fun <T> error(error: Throwable) = Resource<T>(null, error, false)
    }
}
