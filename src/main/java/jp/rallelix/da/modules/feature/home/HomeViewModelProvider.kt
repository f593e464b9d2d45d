/*
 * Looks up the HomeViewModel with Koin whenever invoked, in the ViewModelStore of the owner the
 * caller supplies. It also uses the fragment's Koin scope and the given qualifier and parameters.
 */
package jp.rallelix.da.modules.feature.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class HomeViewModelProvider constructor(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner function runs on every invoke, so the store is taken from whatever that owner
        // currently returns.
        val viewModelStoreOwner: ViewModelStoreOwner = owner.invoke()
        val viewModelStore = viewModelStoreOwner.viewModelStore
        // Supplied extras override the fragment's defaults; without a producer the defaults are
        // used.
        val extras: CreationExtras = (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            HomeViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
