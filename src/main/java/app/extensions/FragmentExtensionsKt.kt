/*
 * Returns a FragmentViewBindingDelegate that holds this fragment and the factory mapping a View to
 * its binding, for use with by.
 */
package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import jp.rallelix.da.modules.core.extensions.FragmentViewBindingDelegate

fun <T: ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
