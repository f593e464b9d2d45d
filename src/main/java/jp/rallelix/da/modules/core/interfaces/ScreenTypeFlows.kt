/*
 * Process-wide channel for passing screen types between components through a flow.
 */
package jp.rallelix.da.modules.core.interfaces

import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 画面遷移関連でflow経由で受け渡したい値をここにつけていく
 */
object ScreenTypeFlows {
    /**
     * With default settings there is no replay or buffer, so emit suspends until subscribers take
     * the value and is dropped when none are collecting.
     */
    val mutableFlow =  MutableSharedFlow<ScreenType>()
    val sharedFlow: SharedFlow<ScreenType> = mutableFlow
}
