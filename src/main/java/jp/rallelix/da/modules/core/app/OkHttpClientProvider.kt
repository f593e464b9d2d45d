package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import okhttp3.OkHttpClient
import org.koin.android.ext.android.a

/**
 * Each invoke repeats the lookup; qualifier and parameters are captured once and reused on every
 * call.
 */
class OkHttpClientProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<OkHttpClient> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): OkHttpClient = callbacks.a().get(OkHttpClient::class, qualifier, parameters)
}
