/*
 * Hands back the fragment's current activity on each call, throwing through requireActivity when
 * unattached.
 */
package jp.rallelix.da.modules.feature.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider2 constructor(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
