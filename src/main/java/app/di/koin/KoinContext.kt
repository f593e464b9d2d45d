/*
 * Contract for starting a Koin container, then reading it either strictly or as nullable.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration

interface KoinContext {
    fun get(): Koin

    fun getKoinOrNull(): Koin?

    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication

}
