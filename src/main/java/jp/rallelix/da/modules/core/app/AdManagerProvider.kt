/*
 * Wraps a deferred Koin lookup of AdManager in a no-argument function. The stored qualifier and
 * parameters are passed on each invoke, so nothing is resolved until it is called.
 */
package jp.rallelix.da.modules.core.app

import android.content.ComponentCallbacks
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AdManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AdManager> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): AdManager = callbacks.getKoin().get(AdManager::class, qualifier, parameters)
}
