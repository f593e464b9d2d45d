/*
 * Wraps a model with a loading, success or error status, so an earlier model can stay on screen
 * while reloading or after a failure. Loading and Error allow a null model, while Success takes
 * one of type M, which may itself be nullable. Each subclass writes equals, hashCode and toString
 * by hand, and equals checks the subclass first, so states of different kinds never compare equal
 * even when they hold the same model.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.runtime.Immutable

@Immutable
sealed class DataState<out M> {
    abstract val model: M?

    @Immutable
    class Loading<out M>(override val model: M?) : DataState<M>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading<*>) return false

            if (model != other.model) return false

            return true
        }

        override fun hashCode(): Int {
            return model?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Loading(model=$model)"
        }
    }

    @Immutable
    class Success<out M>(override val model: M) : DataState<M>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (model != other.model) return false

            return true
        }

        override fun hashCode(): Int {
            return model?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(model=$model)"
        }
    }

    @Immutable
    class Error<out M>(override val model: M?, val error: Throwable) : DataState<M>() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error<*>) return false

            if (model != other.model) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            var result = model?.hashCode() ?: 0
            // Mixes the error hash in with the factor 31; with a null model, result starts at 0,
            // so the hash is just the error's hash.
            result = 31 * result + error.hashCode()
            return result
        }

        override fun toString(): String {
            return "Error(model=$model, error=$error)"
        }
    }
}
