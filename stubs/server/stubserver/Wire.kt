// Stands in for the app's REST API server: the JSON shapes it answers with. Each class mirrors the app's model
// of the same name (jp.rallelix.da.modules.wrapper.ads and model.remote), property for property, so that Gson
// writes exactly the keys the app's Gson (FieldNamingPolicy.IDENTITY, @SerializedName where the model has it) reads.
package stubserver

import com.google.gson.annotations.SerializedName
import java.util.Date

data class KeyValue(val key: String, val value: String)

data class RemoteUserProfile(
    val nickname: String,
    val hasName: Boolean,
    val userHash: String,
    val createdTimestamp: Long,
)

data class RemoteUserStatsV2(
    val profile: RemoteUserProfile,
    val bonusTicket: Long,
    val bonusTicketInformation: List<KeyValue>,
    val yell: Long,
    val coin: Long,
    val rewardCoin: Long,
    val rewardCoinExpireDate: Date?,
    val winApplicationMessage: String?,
    val hasWinApplication: Boolean,
    val limitedCoin: Int,
    val limitedCoinCoverComic: Int,
)

data class RemoteUserCoin(val rewardCoin: Int, val coin: Int)

data class RemoteComicTag(val id: String, val name: String)

data class RemoteAuthorShrink(
    val id: String,
    val name: String,
    val ruby: String,
    val iconImageUrl: String?,
    val description: String,
)

data class RemoteImage(val url: String, val width: Int, val height: Int)

data class RemoteComicMagazine(
    val id: String,
    val name: String,
    val logoImageUrl: String?,
    val releaseDateMessage: String?,
    val image: RemoteImage?,
)

data class RemoteComicTicketSummary(val remain: Int, val maximum: Int, val fullChargeTimestamp: Long)

data class RemoteComic(
    val id: String,
    val title: String,
    val ruby: String,
    val author: String,
    val authorProfileImageUrl: String?,
    val summary: String,
    val description: String,
    val publishDate: String,
    val publishTimestamp: Long,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val totalLike: Long,
    val episodeCount: Long,
    val ticketEpisodeCount: Long,
    val isFollowed: Boolean,
    val updateDay: String,
    val tags: List<RemoteComicTag>,
    val shareUrl: String,
    val shareMessage: String,
    val latestUpdatedTimestamp: Long,
    val nextUpdateTimestamp: Long?,
    val authors: List<RemoteAuthorShrink>,
    val ogImageUrl: String,
)

data class RemoteUserEpisode(
    val episodeId: String,
    val isLiked: Boolean,
    val isRead: Boolean,
    val readStatus: String,
    val expireTimestamp: Long?,
)

data class RemoteEpisode(
    @SerializedName("id") val id: String,
    @SerializedName("comic_id") val comicId: String,
    @SerializedName("comic_title") val comicTitle: String,
    @SerializedName("sequence") val sequence: Int,
    @SerializedName("numbering_title") val numberingTitle: String,
    @SerializedName("title") val title: String,
    @SerializedName("author") val author: String,
    @SerializedName("author_profile_image_url") val authorProfileImageUrl: String?,
    @SerializedName("author_comment") val authorComment: String?,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("end_header_image_url") val endHeaderImageUrl: String,
    @SerializedName("publish_date") val publishDate: String,
    @SerializedName("purchase_type") val purchaseType: String,
    @SerializedName("purchase_coin") val purchaseCoin: Int,
    @SerializedName("label") val label: String,
    @SerializedName("total_like") val totalLike: Int,
    @SerializedName("total_comment") val totalComment: Int,
    @SerializedName("start_page") val startPage: String,
    @SerializedName("user_episode") val userEpisode: RemoteUserEpisode?,
    @SerializedName("sort_order") val sortOrder: Int,
    @SerializedName("volume") val volume: Any?,
    @SerializedName("is_limited") val isLimited: Boolean,
    @SerializedName("is_up") val isUp: Boolean,
)

data class RemoteSuggestedEpisode(val title: String, val episode: RemoteEpisode)

data class RemoteComicDetail(
    val comic: RemoteComic,
    val suggestedEpisodes: List<RemoteSuggestedEpisode>,
    val episodes: List<RemoteEpisode>,
    val stamprallyBanners: List<Any>,
    val limitedCoin: Int,
    val magazine: RemoteComicMagazine?,
    val nextUpdate: String?,
    val comicDetailBanners: List<Any>,
    val initialEpisodeSortType: String,
    val comicTicketSummary: RemoteComicTicketSummary?,
    val isComicTicketNotificationEnabled: Boolean,
)

data class RemoteLink(val url: String, val intentType: String, val title: String?)

data class RemoteRatio(val width: Float, val height: Float)

data class RemoteBannerV2(val id: String, val imageUrl: String, val ratio: RemoteRatio, val link: RemoteLink)

data class RemoteMinimumComic(val id: String, val title: String, val summary: String, val image: RemoteImage, val smallImage: RemoteImage)

data class RemoteMinimumEpisode(val id: String, val title: String)

data class RemoteEpisodePage(val page: Int, val imageUrl: String)

data class RemoteComicShrink(
    val id: String,
    val title: String,
    val ruby: String,
    val summary: String,
    val publishDate: String,
    val publishTimestamp: Long,
    val thumbnailImageUrl: String,
    val updateDay: String,
    val totalLike: Long,
    val episodeCount: Long,
    val ticketEpisodeCount: Long,
    val tags: List<RemoteComicTag>,
    val latestUpdatedTimestamp: Long,
    val nextUpdateTimestamp: Long?,
    val authors: List<RemoteAuthorShrink>,
    val imageUrl: String,
)

data class RemoteAnnouncementCategory(val type: String, val name: String, val color: String)

data class RemoteAnnouncement(
    val id: String,
    val title: String,
    val category: RemoteAnnouncementCategory,
    val startAt: Int,
    val startAtStr: String,
    val contentUrl: String,
)

data class RemoteAnnouncementContents(val announcement: RemoteAnnouncement, val urgency: String)

data class RemoteGiftsStats(
    val canReceiveGifts: Boolean,
    val receivableYell: Int,
    val receivableBonusTickets: Int,
    val receivableRewardCoin: Int,
    val receivableGiftCount: Int,
)

// api/ActivityApi.kt

class RemoteUserLogin(val loginBonus: RemoteUserLoginBonus?, val canReceiveGift: Boolean)

class RemoteUserLoginBonus(val title: String, val description: String, val imageUrl: String)

data class RemoteSerializationComic(
    val shrinkComic: RemoteComicShrink,
    val type: String?,
    val coin: Boolean,
    val ticket: Boolean,
    val sortOrder: Float,
)

data class RemoteSerializationComicV2(
    val comic: RemoteMinimumComic,
    val type: String?,
    val coin: Boolean,
    val ticket: Boolean,
    val sortOrder: Float,
)

data class RemoteDayOfWeekSerialization(
    val monday: List<RemoteSerializationComic>,
    val tuesday: List<RemoteSerializationComic>,
    val wednesday: List<RemoteSerializationComic>,
    val thursday: List<RemoteSerializationComic>,
    val friday: List<RemoteSerializationComic>,
    val saturday: List<RemoteSerializationComic>,
    val sunday: List<RemoteSerializationComic>,
)

data class RemoteSimulMagazine(
    val comics: List<RemoteSerializationComic>,
    val magazine: RemoteComicMagazine,
    val updatedMessage: String,
    val sortOrder: Float,
)

data class RemoteSimulMagazineV2(
    val comics: List<RemoteSerializationComicV2>,
    val magazine: RemoteComicMagazine,
    val updatedMessage: String,
    val sortOrder: Float,
)

data class RemoteMagazineSerialization(
    val latestUpdatedTimestamp: Long,
    val simulMagazines: List<RemoteSimulMagazine>,
)

data class RemoteDailySerialization(val comics: List<RemoteSerializationComic>)

data class SerializationResponse(
    val dayOfWeekSerialization: RemoteDayOfWeekSerialization,
    val magazineSerialization: RemoteMagazineSerialization,
    val dailySerialization: RemoteDailySerialization,
)

data class RemoteSimulMagazinesResponse(val simulMagazine: RemoteSimulMagazineV2)
