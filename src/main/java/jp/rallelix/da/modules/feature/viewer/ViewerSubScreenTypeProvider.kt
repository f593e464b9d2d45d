/*
 * Reports the ViewerSub screen type through PalcyScreenTypeProvider; its internal constructor
 * allows creation only within this module.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.PalcyScreenType

class ViewerSubScreenTypeProvider internal constructor() : PalcyScreenTypeProvider {
    override fun getPalcyScreenType(): PalcyScreenType = PalcyScreenType.ViewerSub
}
