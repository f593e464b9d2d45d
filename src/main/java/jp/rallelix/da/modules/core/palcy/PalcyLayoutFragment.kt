/*
 * Base fragment with a fixed layout that sends screen-created and screen-resumed events, matching
 * PalcyFragment. The layout id goes to the androidx Fragment constructor, which inflates it as the
 * default view.
 */
package jp.rallelix.da.modules.core.palcy

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed

abstract class PalcyLayoutFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId), PalcyScreenTypeProvider {
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenCreatedEvent(this).track()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        ScreenResumed(this).track()
    }
}
