/*
 * Resolves the HealthViewModel through Koin each time it is invoked. The store comes from a
 * caller-supplied owner function, the scope is the fragment's Koin scope, and the qualifier and
 * parameters pass straight through to resolveViewModel.
 */
package jp.rallelix.da.modules.feature.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.health.HealthViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class HealthViewModelProvider constructor(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is read only at invoke time, so the fragment can be built before that owner
        // exists.
        val viewModelStoreOwner: ViewModelStoreOwner = owner.invoke()
        val viewModelStore = viewModelStoreOwner.viewModelStore
        // Caller extras win; the fragment's default extras apply only when no producer was passed.
        val extras: CreationExtras = (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            HealthViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
