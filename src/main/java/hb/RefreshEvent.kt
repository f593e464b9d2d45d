package hb

import jp.rallelix.da.modules.core.interfaces.Action

/** Dispatched once the follows have been refreshed; [isForce] as its sender passes it. */
data class RefreshEvent(val isForce: Boolean) : Action
