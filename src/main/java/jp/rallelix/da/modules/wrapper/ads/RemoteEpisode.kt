/*
 * Holds one episode as Gson reads it from a JSON object. Each property is filled from the
 * snake_case key named in its @SerializedName annotation. Nested RemoteUserEpisode and
 * RemoteVolume objects sit beside counts, coin price, sort order and image URLs.
 */
package jp.rallelix.da.modules.wrapper.ads

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteEpisode(
        @SerializedName("id")
        val id: String,
        @SerializedName("comic_id")
        val comicId: String,
        @SerializedName("comic_title")
        val comicTitle: String,
        @SerializedName("sequence")
        val sequence: Int,
        @SerializedName("numbering_title")
        val numberingTitle: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("author")
        val author: String,
        @SerializedName("author_profile_image_url")
        val authorProfileImageUrl: String?,
        @SerializedName("author_comment")
        val authorComment: String?,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("end_header_image_url")
        val endHeaderImageUrl: String,
        @SerializedName("publish_date")
        val publishDate: String,
        @SerializedName("purchase_type")
        val purchaseType: String,
        @SerializedName("purchase_coin")
        val purchaseCoin: Int,
        @SerializedName("label")
        val label: String,
        @SerializedName("total_like")
        val totalLike: Int,
        @SerializedName("total_comment")
        val totalComment: Int,
        @SerializedName("start_page")
        val startPage: String,
        @SerializedName("user_episode")
        val userEpisode: RemoteUserEpisode?,
        @SerializedName("sort_order")
        val sortOrder: Int,
        @SerializedName("volume")
        val volume: RemoteVolume?,
        @SerializedName("is_limited")
        val isLimited: Boolean,
        @SerializedName("is_up")
        val isUp: Boolean
)
