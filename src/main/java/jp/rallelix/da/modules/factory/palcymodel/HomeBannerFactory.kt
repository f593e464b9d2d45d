/*
 * Builds sample HomeBanner items with 1-based string ids, empty image and content URLs, and a
 * default link from LinkFactory. A list defaults to three banners.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.homes.HomeBanner

object HomeBannerFactory {
    fun createHomeBanner(
        index: Int,
        id: String = (index + 1).toString(),
    ): HomeBanner {
        return HomeBanner(
            id = id,
            imageUrl = "",
            contentUrl = "",
            link = LinkFactory.createDefaultLink(),
        )
    }

    fun createHomeBannerList(size: Int = HOME_BANNER_LIST_SIZE): List<HomeBanner> {
        return List(size) { createHomeBanner(it) }
    }

    private const val HOME_BANNER_LIST_SIZE = 3
}
