/*
 * Builds ViewModels by resolving the configured class from a Koin scope, handing Koin a parameters
 * holder that can produce a SavedStateHandle from the current extras.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.savedstate.SavedStateParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class KoinViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val holder = SavedStateParametersHolder(params, extras)
        // modelClass is not used; the result is resolved for kClass and returned as the requested
        // T.
        return scope.get(kClass, qualifier) { holder }
    }
}
