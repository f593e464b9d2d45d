package action

import jp.rallelix.da.modules.core.interfaces.Action

/** The number of support replies the user has not read; SettingViewModel's contact count hears it. */
class ContactStats(private val count: Int) : Action {
    fun count() = count
}
