/*
 * Delays fetching SupportManager from Koin until invoke is called, letting the provider be created
 * early. Every call resolves again using the qualifier and parameters held since construction.
 */
package jp.rallelix.da.modules.core.app

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import app.support.helpshift.SupportManager

class SupportManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SupportManager> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): SupportManager = callbacks.getKoin().get(SupportManager::class, qualifier, parameters)
}
