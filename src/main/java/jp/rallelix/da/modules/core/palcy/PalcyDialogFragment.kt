/*
 * Base dialog fragment that sends a screen-created event in onCreate and a screen-resumed event in
 * onResume, each built from the fragment itself as its screen type provider.
 */
package jp.rallelix.da.modules.core.palcy

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import app.tracking.ScreenCreatedEvent
import app.tracking.ScreenResumed

abstract class PalcyDialogFragment : DialogFragment(), PalcyScreenTypeProvider {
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
