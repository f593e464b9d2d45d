/*
 * Pairs a Koin Module with a Factory of R under Koin's DSL marker.
 */
package app.koin

import factory.Factory
import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module

@KoinDslMarker
data class KoinDefinition<R>(
    val module: Module,  // Koinモジュール
    val factory: Factory<R>,
)
