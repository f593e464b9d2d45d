package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import org.koin.android.ext.android.a
import app.support.helpshift.SupportManager

/**
 * Lookup is deferred until invoke, so the component's Koin context must be ready by then.
 */
class SupportManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<SupportManager> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): SupportManager = callbacks.a().get(SupportManager::class, qualifier, parameters)
}
