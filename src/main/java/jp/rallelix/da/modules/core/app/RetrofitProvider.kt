/*
 * Provides Retrofit through a no-argument function that resolves it from Koin only when called.
 * Every invoke repeats the lookup with the stored qualifier and parameters.
 */
package jp.rallelix.da.modules.core.app

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import retrofit2.Retrofit

class RetrofitProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Retrofit> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): Retrofit = callbacks.getKoin().get(Retrofit::class, qualifier, parameters)
}
