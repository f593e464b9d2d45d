/*
 * Wraps a list of HomeComicsRecommend entries; equality and toString follow the list's contents.
 */
package app.home.model

import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend

data class HomeComicsRecommendDetail(
    val recommends: List<HomeComicsRecommend>
) {

    override fun toString(): String {
        return "HomeComicsRecommendDetail(recommends=$recommends)"
    }
}
