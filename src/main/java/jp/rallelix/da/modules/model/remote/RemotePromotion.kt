/*
 * Holds one promotion's text fields, with the end time kept as a String and the link as a
 * RemoteLink.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteLink

data class RemotePromotion(
    val title: String,
    val discount: String,
    val description: String,
    val code: String,
    val endAt: String,
    val promoLink: RemoteLink,
)
