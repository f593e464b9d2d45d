/*
 * Bundles a title, titleColor and backgroundColor strings, and a RemoteMinimumComic list.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteOnboardingRecommend(
    val title: String,
    val titleColor: String,
    val backgroundColor: String,
    val comics: List<RemoteMinimumComic>,
)
