/*
 * Resolves a ViewerViewModel from the Koin scope of the given component callbacks each time it is
 * invoked.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewerViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ViewerViewModel> {
    override fun invoke(): ViewerViewModel {
        // Qualifier and parameters pass unchanged to Koin's lookup.
        return callbacks.getKoinScope().get(ViewerViewModel::class, qualifier, parameters)
    }
}
