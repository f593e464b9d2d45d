/*
 * Top-level shortcuts that send an action to, or subscribe by type from, the Dispatcher singleton.
 */
@file:JvmName("DispatcherKt")

package jp.rallelix.da.modules.core.interfaces

import kotlinx.coroutines.flow.Flow

fun Action.dispatch() {
    Dispatcher.dispatch(this)
}

inline fun <reified T : Action> subscribe(): Flow<T> {
    return Dispatcher.subscribe<T>()
}
