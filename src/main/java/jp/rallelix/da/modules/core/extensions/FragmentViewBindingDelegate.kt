/*
 * Property delegate that creates a fragment's view binding on first read and caches it. It drops
 * the cache when the fragment's view lifecycle owner becomes null, so a read after the view is
 * recreated binds the new view. It registers on the fragment lifecycle at construction, watches
 * the view-owner LiveData from onCreate to onDestroy, and then removes both observers.
 */
package jp.rallelix.da.modules.core.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    /**
     * Uses observeForever because the fragment's own lifecycle, not any view owner, bounds this
     * observer.
     */
    private val viewLifecycleOwnerObserver = Observer<LifecycleOwner?> { viewLifecycleOwner ->
        if (viewLifecycleOwner == null) {
            binding = null
        }
    }
    private val observer = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerObserver)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerObserver)
            fragment.lifecycle.removeObserver(this)
        }
    }

    init {
        if (fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            fragment.lifecycle.addObserver(observer)
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The cached binding is reused until the view-owner observer clears it.
        binding?.let { return it }
        val view = checkNotNull(thisRef.view) { "Should get bindings when the view is not null." }
        val viewBinding = viewBindingFactory(view)
        binding = viewBinding
        return viewBinding
    }
}
