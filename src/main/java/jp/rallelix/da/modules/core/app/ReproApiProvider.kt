package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.a
import app.repro.ReproApi

/**
 * Resolution is deferred to invoke; null qualifier and parameters are forwarded as given.
 */
class ReproApiProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<ReproApi> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): ReproApi = callbacks.a().get(ReproApi::class, qualifier, parameters)
}
