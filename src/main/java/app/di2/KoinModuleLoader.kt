/*
 * Declares a contract for setting up and loading modules into a given Koin instance.
 */
package app.di2

import org.koin.core.Koin

interface KoinModuleLoader {
    fun initialize()
    fun loadModules(koin: Koin)
}
