package action

import androidx.fragment.app.FragmentActivity

/** What UserApplicationActivity.start reads: the activity to open the prize applications from. */
data class OpenUserApplicationsAction(val activity: FragmentActivity)
