/*
 * Two strategies narrow a DataState of nullable model to non-null. One wraps any present model in
 * Success. The other only casts.
 */
package jp.rallelix.da.modules.core.compose

sealed class StateMapping {
    abstract fun <M : Any> map(state: DataState<M?>): DataState<M>

    internal data object StateHasNonNullModel : StateMapping() {
        override fun <M : Any> map(state: DataState<M?>): DataState<M> {
            // A null model keeps the original state, returned through an unchecked cast.
            return state.model?.let { DataState.Success(it) } ?: state as DataState<M>
        }
    }

    internal data object StateTypeIsSuccess : StateMapping() {
        override fun <M : Any> map(state: DataState<M?>): DataState<M> {
            return state as DataState<M>
        }
    }
}
