package jp.rallelix.da.modules.feature.comic.item

/**
 * The sample description that the description items' previews show (written from their calls).
 */
internal object DescriptionItemPreviewData {
    const val description = "あらすじ\nあらすじの二行目\nあらすじの三行目\nあらすじの四行目"
}

internal object DescriptionExpandedPreviewData {
    const val description = DescriptionItemPreviewData.description
}
