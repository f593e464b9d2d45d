/*
 * Offers four preview entry points that call SerializationComicCellPreviewCore with each
 * combination of two booleans, named True or False in the order the arguments are passed.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.runtime.Composable

object SerializationComicCellPreviews {
    @Composable
    fun previewTrueTrue() {
        SerializationComicCellPreviewCore(true, true)
    }

    @Composable
    fun previewFalseFalse() {
        SerializationComicCellPreviewCore(false, false)
    }

    @Composable
    fun previewFalseTrue() {
        SerializationComicCellPreviewCore(false, true)
    }

    @Composable
    fun previewTrueFalse() {
        SerializationComicCellPreviewCore(true, false)
    }
}
