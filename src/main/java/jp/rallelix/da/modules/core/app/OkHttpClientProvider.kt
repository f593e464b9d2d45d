/*
 * Exposes an OkHttpClient lookup as a no-argument function. Each invoke repeats the Koin
 * resolution with the stored qualifier and parameters, so resolution waits until first use.
 */
package jp.rallelix.da.modules.core.app

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import okhttp3.OkHttpClient
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class OkHttpClientProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<OkHttpClient> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): OkHttpClient = callbacks.getKoin().get(OkHttpClient::class, qualifier, parameters)
}
