/*
 * Turns any state, or null, into Loading or Error, keeping its model or null.
 */
package jp.rallelix.da.modules.core.compose

fun <M> DataState<M>?.toLoadingState() = when (this) {
    null -> DataState.Loading(null)
    else -> DataState.Loading(model)
}

fun <M> DataState<M>?.toErrorState(error: Throwable) = when (this) {
    null -> DataState.Error(null, error)
    else -> DataState.Error(model, error)
}
