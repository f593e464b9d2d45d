/*
 * Obtains the ScreenTypeViewModel from Koin when invoked. It takes the ViewModelStore of the owner
 * the caller supplies, so the instance is shared with anything else that uses that store. It also
 * uses the fragment's Koin scope plus the optional qualifier and parameters.
 */
package jp.rallelix.da.modules.feature.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ScreenTypeViewModelProvider constructor(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Calling the owner lazily lets construction happen before the owner is available.
        val viewModelStoreOwner: ViewModelStoreOwner = owner.invoke()
        val viewModelStore = viewModelStoreOwner.viewModelStore
        // The extras producer, when present, replaces the fragment's default creation extras.
        val extras: CreationExtras = (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            ScreenTypeViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
