package jp.rallelix.da.modules.feature.achievement

/** What an achievement's image shows while it loads or when it fails. */
object ImageDefaults {
    val placeholder: Int = R.drawable.image_placeholder
}
