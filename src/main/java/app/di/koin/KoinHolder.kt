/*
 * Keeps one process-wide Koin container in an object. startKoin, under a lock, creates the
 * application, stores it, applies the caller's declaration and then creates eager instances. get
 * and getKoinOrNull read the stored container afterwards.
 */
package app.di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.dsl.KoinAppDeclaration

object KoinHolder : KoinContext {
    private var koinApplication: KoinApplication? = null
    private var koinInstance: Koin? = null

    private fun startApplication(koinApplication: KoinApplication) {
        // A second startKoin throws here rather than replacing the stored container.
        if (KoinHolder.koinInstance != null)
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        this.koinApplication = koinApplication
        this.koinInstance = koinApplication.koin
    }

    override fun get(): Koin {
        return koinInstance ?: error("KoinApplication has not been started")
    }

    override fun getKoinOrNull(): Koin? {
        return this.koinInstance
    }

    override fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication = synchronized(this) {
        val koinApplication = KoinApplication.init()
        startApplication(koinApplication)
        appDeclaration(koinApplication)
        // Runs after the declaration, so the modules it loads are already registered.
        koinApplication.createEagerInstances()
        koinApplication
    }
}
