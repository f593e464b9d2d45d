/*
 * Renders the magazine header with fixed sample data for previewing: an image with an empty URL
 * sized 72×36, two Japanese schedule messages, and an empty trailing lambda.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.model.palcy.Image

object MagazineHeaderPreviews {
    @Composable
    fun content() {
        SerializationMagazineHeader(
            model = SerializationMagazineHeaderModel(
                image = Image(
                    url = "",
                    width = 72,
                    height = 36
                ),
                releaseDateMessage = "毎月13日頃更新",
                updatedMessage = "2月13日(火)更新"
            )
        ) {}
    }
}
