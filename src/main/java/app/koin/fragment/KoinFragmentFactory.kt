/*
 * Builds fragments through Koin, asking the given scope if there is one and otherwise the global
 * Koin container. If Koin has no definition, the default FragmentFactory creates the fragment by
 * reflection.
 */
package app.koin.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

class KoinFragmentFactory(private val scope: Scope? = null) : FragmentFactory(), KoinComponent {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The class name is converted to a KClass because Koin looks up definitions by KClass.
        val clazz = Class.forName(className).kotlin
        val fragment: Fragment? = if (scope != null) {
            scope.getOrNull(clazz)
        } else {
            getKoin().getOrNull(clazz)
        }
        // Fall back to the default reflective instantiation when Koin has no definition
        return fragment ?: super.instantiate(classLoader, className)
    }
}
