/*
 * Turns a Koin lookup of ReproApi into a no-argument function. The qualifier and parameters given
 * at construction are reused on every invoke, which performs the resolution at call time.
 */
package jp.rallelix.da.modules.core.app

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import app.repro.ReproApi

class ReproApiProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ReproApi> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): ReproApi = callbacks.getKoin().get(ReproApi::class, qualifier, parameters)
}
