// Stands in for the app's REST API server: its in-memory state, read once from stubs/server/seed.json and
// changed by the handlers for the life of the server. Every class has a no-argument constructor, so Gson keeps
// the defaults below for whatever the seed leaves out.
package stubserver

import java.nio.file.Files
import java.nio.file.Path
import java.util.Date

class State(
    /** What GET api/health answers: 200, 503 (maintenance) or 412 (force update), each with its message. */
    var healthStatus: Int = 200,
    var maintenanceMessage: String = "",
    var maintenanceSchedule: String = "",
    var forceUpdateMessage: String = "",
    val authenticatedDevices: MutableSet<String> = linkedSetOf(),
    var user: User = User(),
    val authors: List<Author> = emptyList(),
    val comics: List<Comic> = emptyList(),
    /** How many followed comics the favorite tab's first page gets (api/v5/follows/comics/limited). */
    var followedComicsLimit: Int = 20,
    /** The user's gift box: each gift until it is received or expires. */
    val gifts: MutableList<Gift> = mutableListOf(),
    /** The discovery tab: its tags, banners, search counts and advertised comics (DiscoveryRoutes.kt). */
    val discovery: Discovery = Discovery(),
    /** The home tab: its sections, features and announcements (HomeRoutes.kt). */
    val home: Home = Home(),
    /** The categories of the onboarding recommendations (OnboardingRoutes.kt). */
    val onboardingCategories: List<OnboardingCategory> = emptyList(),
    /** The mission sheets (MissionRoutes.kt) in the order the server lists them. */
    val missionSheets: List<MissionSheet> = emptyList(),
    /** What yell points buy (YellRoutes.kt), and when the next prize results are announced. */
    val yellItems: List<YellItem> = emptyList(),
    var nextResultAnnouncement: String? = null,
    /** The user's prize applications (ApplicationRoutes.kt), one per exchange for a prize. */
    val applications: MutableList<Application> = mutableListOf(),
    /** The accounts of other devices, which a takeover with their transfer id and password moves here (TakeoverRoutes.kt). */
    val otherAccounts: MutableList<User> = mutableListOf(),
    /** Every comic's fan letters, oldest first, and the authors' message above them (DalreroRoutes.kt). */
    val fanletters: MutableList<Fanletter> = mutableListOf(),
    val fanletterMessages: Map<String, String> = emptyMap(),
    /** The stamp rallies (StampRallyRoutes.kt). */
    val stampRallies: List<StampRally> = emptyList(),
    /** The features, each a curated list of comics (FeatureRoutes.kt). */
    val features: List<Feature> = emptyList(),
    /** The rankings, one tab each (RankingRoutes.kt). */
    val rankings: List<RankingSeed> = emptyList(),
    /** The horoscope (HoroscopeRoutes.kt). */
    val horoscope: Horoscope = Horoscope(),
    /** The coin products on sale and the offerwall pages (PurchaseRoutes.kt). */
    val coinShop: CoinShop = CoinShop(),
    /** The serial codes and those the user has redeemed (SerialCodeRoutes.kt). */
    val serialCodes: List<SerialCode> = emptyList(),
    val redeemedSerialCodes: MutableSet<String> = linkedSetOf(),
    /** The seasons of achievements (AchievementRoutes.kt). */
    val achievementSeasons: List<AchievementSeasonSeed> = emptyList(),
    /** The promotions, each until its last day (PromotionRoutes.kt). */
    val promotions: List<RemotePromotion> = emptyList(),
) {
    fun comic(id: String): Comic = comics.firstOrNull { it.id == id } ?: throw ApiError(404, "作品が見つかりません (id=$id)")

    fun author(id: String): Author = authors.first { it.id == id }

    companion object {
        fun load(seed: Path): State = Files.newBufferedReader(seed).use { StubServer.gson.fromJson(it, State::class.java) }
    }
}

/** The one user of this server; the app signs its requests rather than naming the user. */
class User(
    val userHash: String = "",
    var nickname: String = "",
    var hasName: Boolean = false,
    val createdTimestamp: Long = 0,
    var coin: Int = 0,
    var rewardCoin: Int = 0,
    var rewardCoinExpireDate: Date? = null,
    /** Coins that only the comics with [Comic.limitedCoinCovered] accept. */
    var limitedCoin: Int = 0,
    /** When the limited coins expire (epoch seconds). */
    var limitedCoinExpiredTimestamp: Long = 0,
    var bonusTicket: Long = 0,
    val bonusTicketInformation: MutableList<KeyValue> = mutableListOf(),
    var yell: Long = 0,
    var winApplicationMessage: String? = null,
    var hasWinApplication: Boolean = false,
    val followedComicIds: MutableSet<String> = linkedSetOf(),
    /** comic id -> when it was followed (epoch seconds) */
    val followedTimestamps: MutableMap<String, Long> = linkedMapOf(),
    /** comic id -> when it was last read (epoch seconds) */
    val readTimestamps: MutableMap<String, Long> = linkedMapOf(),
    /** episode id -> "unread", "reading" or "finish" */
    val readStatus: MutableMap<String, String> = linkedMapOf(),
    val likedEpisodeIds: MutableSet<String> = linkedSetOf(),
    /** episode id -> likes given after the first (ViewerRoutes.kt) */
    val additionalLikes: MutableMap<String, Int> = linkedMapOf(),
    /** episode id -> end of its rental (epoch seconds) */
    val rentals: MutableMap<String, Long> = linkedMapOf(),
    /** comic id -> that comic's ticket; a comic missing here has a full ticket count */
    val comicTickets: MutableMap<String, Ticket> = linkedMapOf(),
    val ticketNotificationComicIds: MutableSet<String> = linkedSetOf(),
    /** episodes bought with coins, readable for good */
    val boughtEpisodeIds: MutableSet<String> = linkedSetOf(),
    /** The day (yyyy-MM-dd, UTC) of the last login; the first login of a day earns the login bonus. */
    var lastLoginDay: String? = null,
    /** The account's transfer id and password, once made and set (TakeoverRoutes.kt). */
    var takeoverId: String? = null,
    var takeoverPassword: String? = null,
    /** What the user spent on episodes, bought coins and spent yell points on (HistoryRoutes.kt). */
    val expenses: MutableList<Expense> = mutableListOf(),
    val coinPurchases: MutableList<CoinPurchase> = mutableListOf(),
    val yellUses: MutableList<YellUse> = mutableListOf(),
)

/** A gift: [itemType] "bonus_ticket", "yell", "reward_coin" or "limited_coin", worth [rewardInt] of it. */
class Gift(
    val id: String = "",
    val title: String = "",
    val itemType: String = "",
    val rewardInt: Int = 0,
    val receiveExpiredDateStr: String = "",
    var received: Boolean = false,
    /** when it was received (epoch seconds) */
    var receivedTimestamp: Long = 0,
    val limitedCoinComicId: String? = null,
)

class Ticket(var remain: Int = 0, var fullChargeTimestamp: Long = 0)

class Author(
    val id: String = "",
    val name: String = "",
    val ruby: String = "",
    val description: String = "",
    /** The author page's SNS accounts and products (AuthorRoutes.kt). */
    val snsAccounts: List<RemoteAuthorSns> = emptyList(),
    val products: List<AuthorProduct> = emptyList(),
)

class Comic(
    val id: String = "",
    val title: String = "",
    val ruby: String = "",
    val authorIds: List<String> = emptyList(),
    val summary: String = "",
    val description: String = "",
    val publishTimestamp: Long = 0,
    /** e.g. "毎週金曜更新"; empty once the comic is complete */
    val updateDay: String = "",
    val nextUpdate: String? = null,
    val nextUpdateTimestamp: Long? = null,
    val tags: List<RemoteComicTag> = emptyList(),
    val magazine: RemoteComicMagazine? = null,
    /** "asc" or "desc" */
    val initialEpisodeSortType: String = "asc",
    /** how many tickets the comic's ticket episodes grant at once; 0 when it has none */
    val ticketMaximum: Int = 0,
    val limitedCoinCovered: Boolean = false,
    val episodes: MutableList<Episode> = mutableListOf(),
)

class Episode(
    val id: String = "",
    val title: String = "",
    val publishTimestamp: Long = 0,
    /** "free", "ticket" or "coin" */
    val purchaseType: String = "free",
    val purchaseCoin: Int = 0,
    val label: String = "",
    val authorComment: String? = null,
    /** likes by everyone but this server's user */
    val totalLike: Int = 0,
    var totalComment: Int = 0,
    /** "right" or "left" */
    val startPage: String = "right",
)

/** An item that yell points buy: [exchangeType] "bonus_ticket" (each unit puts [bonusTickets] in the gift box) or "application" (a prize draw). */
class YellItem(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val exchangeType: String = "",
    val imageUrl: String = "",
    val thumbnailImageUrl: String = "",
    val yell: Long = 0,
    val applicationDeadlineDate: Date? = null,
    /** How many units are left; null for no limit. */
    var remainCount: Long? = null,
    val information: List<KeyValue> = emptyList(),
    val sortOrder: Int = 0,
    val resultsAnnouncementAt: String = "",
    val bonusTickets: Int = 0,
)

/** A prize application: [status] "in_application", "win", "lost", "sent_delivery_information" or "expired_delivery_procedure". */
class Application(
    val id: String = "",
    val yellItemId: String = "",
    val description: String = "",
    var status: String = "in_application",
    var winCode: String? = null,
    val deliveryInformationFormUrl: String? = null,
    var deliveryProcedureDate: Date? = null,
    val information: List<KeyValue> = emptyList(),
    val applicationUnit: Int = 1,
)
