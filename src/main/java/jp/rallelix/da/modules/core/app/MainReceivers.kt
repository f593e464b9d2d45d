/*
 * Exposes navigation items as a list holding one NavigationItemSource resolved from Koin.
 */
package jp.rallelix.da.modules.core.app

import jp.rallelix.da.modules.core.interfaces.NavigationItem
import ob.NavigationItemSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import qb.NavigationItemsHolder

class MainReceivers : NavigationItemsHolder, KoinComponent {
    /**
     * Resolved only once, when the instance is constructed.
     */
    override val values: List<NavigationItem> = listOf(get<NavigationItemSource>())
}
