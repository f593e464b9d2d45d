/*
 * Converts an inflated home view into its generated FragmentHomeBinding, usable wherever a
 * view-to-binding function is expected.
 */
package jp.rallelix.da.modules.feature.home

import android.view.View
import jp.rallelix.da.modules.feature.home.databinding.FragmentHomeBinding

internal object HomeBindingFunction : (View) -> FragmentHomeBinding {
    override fun invoke(p0: View): FragmentHomeBinding = FragmentHomeBinding.bind(p0)
}
