/*
 * Builds an Image whose url, width and height default to empty and zero.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.Image

object ImageFactory {
    fun createImage(
        url: String = "",
        width: Int = 0,
        height: Int = 0
    ): Image = Image(
        url = url,
        width = width,
        height = height
    )
}
