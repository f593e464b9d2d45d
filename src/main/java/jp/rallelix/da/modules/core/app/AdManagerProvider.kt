package jp.rallelix.da.modules.core.app

import ab.a_2
import android.content.ComponentCallbacks
import jp.rallelix.da.modules.wrapper.ads2.AdManager
import org.koin.android.ext.android.a

/**
 * Construction only stores arguments; the AdManager is fetched from Koin each time invoke runs.
 */
class AdManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : Function0<AdManager> {
    // Resolved from the Koin scope of the component.
    override fun invoke(): AdManager = callbacks.a().get(AdManager::class, qualifier, parameters)
}
