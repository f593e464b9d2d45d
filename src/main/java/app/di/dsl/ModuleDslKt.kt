/*
 * Creates a Koin Module and applies the declaration block to it.
 */
package app.di.dsl

import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module

/**
 * Создаёт новый [Module]
 */
@KoinDslMarker
fun module(createdAtStart: Boolean = false, moduleDeclaration: Module.() -> Unit): Module {
    val module = Module(createdAtStart)
    // The block runs at once, so the returned module already holds its definitions.
    moduleDeclaration.invoke(module)
    return module
}
