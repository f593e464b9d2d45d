/*
 * Models which screen the app is on. The interface exposes one ScreenType value, and ScreenType is
 * a sealed hierarchy whose variants are either parameterless data objects or small classes that
 * hold the ids telling one screen instance from another. Every class variant writes its own
 * equals, hashCode and toString over its own fields, so two values match only when both the
 * variant and every id match. Nothing is shared between variants, and no call order is required.
 * Because the hierarchy is sealed, a when over ScreenType can be exhaustive without an else
 * branch.
 */
package jp.rallelix.da.modules.core.interfaces

/**
 * Implementers decide whether palcyScreenType is stored or computed on each read; the type only
 * requires a non-null ScreenType.
 */
interface PalcyScreenTypeProvider {
    val palcyScreenType: ScreenType

    /**
     * Variants are nested, so callers write ScreenType.Name. Every subclass is final, which lets
     * each equals use a plain is-check without breaking symmetry.
     */
    sealed class ScreenType {

        /**
         * A data object has one instance, equals only itself and prints its bare name, so
         * Setting.toString() gives "Setting"; the parameterless screens below behave the same way.
         */
        data object Setting : ScreenType()

        class Comic(val comicId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Equal ids alone are not enough. Comic("1") never equals ComicDetailEpisodes("1")
                // or DalreroList("1"), because the type is checked first and every variant is
                // final.
                return other is Comic
                        && comicId == other.comicId
            }

            /**
             * Equal Comic values have equal comicIds and so equal hashes, which keeps the
             * equals/hashCode contract. Comic("1") and ComicDetailEpisodes("1") share a hash but
             * are unequal, so a hash set still holds both.
             */
            override fun hashCode(): Int {
                return comicId.hashCode()
            }

            /**
             * Mirrors the data-class text form, so Comic("42") prints Comic(comicId=42).
             */
            override fun toString(): String {
                return "Comic(comicId=$comicId)"
            }
        }

        class Tag(val tagId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Tag
                        && tagId == other.tagId
            }

            override fun hashCode(): Int {
                return tagId.hashCode()
            }

            override fun toString(): String {
                return "Tag(tagId=$tagId)"
            }
        }

        class Author(val authorId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Author
                        && authorId == other.authorId
            }

            override fun hashCode(): Int {
                return authorId.hashCode()
            }

            override fun toString(): String {
                return "Author(authorId=$authorId)"
            }
        }

        /**
         * url is private, so callers cannot read it back from a LandingPage; it is reachable only
         * through equals, hashCode and the toString text below.
         */
        class LandingPage(private val url: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is LandingPage
                        && url == other.url
            }

            override fun hashCode(): Int {
                return url.hashCode()
            }

            override fun toString(): String {
                return "LandingPage(url=$url)"
            }
        }

        /**
         * stamprallyId may be null, and Stamprally(null) equals another Stamprally(null) because
         * == on two nulls is true.
         */
        class Stamprally(val stamprallyId: String?) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Stamprally
                        && stamprallyId == other.stamprallyId
            }

            override fun hashCode(): Int {
                // On a null id this calls Kotlin's Any?.hashCode() extension, which returns 0
                // instead of throwing.
                return stamprallyId.hashCode()
            }

            override fun toString(): String {
                return "Stamprally(stamprallyId=$stamprallyId)"
            }
        }

        class ComicDetailEpisodes(val comicId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is ComicDetailEpisodes
                        && comicId == other.comicId
            }

            override fun hashCode(): Int {
                return comicId.hashCode()
            }

            override fun toString(): String {
                return "ComicDetailEpisodes(comicId=$comicId)"
            }
        }

        class Magazine(val magazineId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Magazine
                        && magazineId == other.magazineId
            }

            override fun hashCode(): Int {
                return magazineId.hashCode()
            }

            override fun toString(): String {
                return "Magazine(magazineId=$magazineId)"
            }
        }

        data object Search : ScreenType()

        /**
         * ViewerPage and ViewerLastPage carry no ids and are separate types, so neither ever
         * equals a Viewer.
         */
        data object ViewerPage : ScreenType()

        data object ViewerLastPage : ScreenType()

        class Viewer(
            val comicId: String,
            val episodeId: String,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Viewer
                        && comicId == other.comicId
                        && episodeId == other.episodeId
            }

            override fun hashCode(): Int {
                // The combination depends on order. With "1".hashCode() = 49 and "2".hashCode() =
                // 50, Viewer("1","2") hashes to 49*31+50 = 1569. Int multiplication wraps on
                // overflow, which only changes the hash value.
                return comicId.hashCode() * 31 + episodeId.hashCode()
            }

            override fun toString(): String {
                return "Viewer(comicId=$comicId, episodeId=$episodeId)"
            }
        }

        /**
         * Parameters run episodeId then comicId, the reverse of Viewer, so positional calls must
         * follow this order; swapped strings give a different, unequal value.
         */
        class BuyEpisode(
            val episodeId: String,
            val comicId: String,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is BuyEpisode
                        && episodeId == other.episodeId
                        && comicId == other.comicId
            }

            override fun hashCode(): Int {
                // Example: BuyEpisode("2","1") gives 50*31+49 = 1599.
                return episodeId.hashCode() * 31 + comicId.hashCode()
            }

            override fun toString(): String {
                return "BuyEpisode(episodeId=$episodeId, comicId=$comicId)"
            }
        }

        /**
         * PersonalAnnouncementDetail and AnnouncementDetail are distinct types, so the same id
         * string in each never compares equal.
         */
        class PersonalAnnouncementDetail(
            val personalAnnouncementId: String,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is PersonalAnnouncementDetail
                        && personalAnnouncementId == other.personalAnnouncementId
            }

            override fun hashCode(): Int {
                return personalAnnouncementId.hashCode()
            }

            override fun toString(): String {
                return "PersonalAnnouncementDetail(personalAnnouncementId=$personalAnnouncementId)"
            }
        }

        data object PersonalAnnouncementList : ScreenType()

        class AnnouncementDetail(
            val announcementId: String,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is AnnouncementDetail
                        && announcementId == other.announcementId
            }

            override fun hashCode(): Int {
                return announcementId.hashCode()
            }

            override fun toString(): String {
                return "AnnouncementDetail(announcementId=$announcementId)"
            }
        }

        data object AnnouncementList : ScreenType()

        data object Discovery : ScreenType()

        data object MypageHistory : ScreenType()

        data object Giftbox : ScreenType()

        data object HistoryPurchase : ScreenType()

        data object HistoryEvent : ScreenType()

        data object HistoryYell : ScreenType()

        data object HistoryComment : ScreenType()

        data object SearchHistory : ScreenType()

        data object CAReward : ScreenType()

        data object Home : ScreenType()

        data object FavoriteAll : ScreenType()

        data object Ranking : ScreenType()

        data object Favorite : ScreenType()

        data object FavoriteHistory : ScreenType()

        data object SearchComic : ScreenType()

        data object Serialization : ScreenType()

        data object SerializationMagazine : ScreenType()

        data object SerializationWeek : ScreenType()

        /**
         * The ordinal is stored as given, with no range check here.
         */
        class SerializationDayOfWeek(
            val dayOfWeekOrdinal: Int,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is SerializationDayOfWeek
                        && dayOfWeekOrdinal == other.dayOfWeekOrdinal
            }

            /**
             * Int.hashCode() returns the value itself, so SerializationDayOfWeek(3) hashes to 3.
             */
            override fun hashCode(): Int {
                return dayOfWeekOrdinal.hashCode()
            }

            override fun toString(): String {
                return "SerializationDayOfWeek(dayOfWeekOrdinal=$dayOfWeekOrdinal)"
            }
        }

        /**
         * Shares its field name with Magazine but is a different type, so
         * SerializationMagazineDetail("m") never equals Magazine("m").
         */
        class SerializationMagazineDetail(
            val magazineId: String,
        ) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is SerializationMagazineDetail
                        && magazineId == other.magazineId
            }

            override fun hashCode(): Int {
                return magazineId.hashCode()
            }

            override fun toString(): String {
                return "SerializationMagazineDetail(magazineId=$magazineId)"
            }
        }

        data object FavoriteList : ScreenType()

        data object TakeoverIssue : ScreenType()

        data object TakeoverInput : ScreenType()

        class NewcomerFeature(val newcomerFeatureId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is NewcomerFeature
                        && newcomerFeatureId == other.newcomerFeatureId
            }

            override fun hashCode(): Int {
                return newcomerFeatureId.hashCode()
            }

            override fun toString(): String {
                return "NewcomerFeature(newcomerFeatureId=$newcomerFeatureId)"
            }
        }

        /**
         * Feature and NewcomerFeature are unrelated types; equal id strings across them do not
         * make values equal.
         */
        class Feature(val featureId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Feature
                        && featureId == other.featureId
            }

            override fun hashCode(): Int {
                return featureId.hashCode()
            }

            override fun toString(): String {
                return "Feature(featureId=$featureId)"
            }
        }

        data object Mission : ScreenType()

        data object CompleteMissionAchievement : ScreenType()

        data object AuthorProductPurchase : ScreenType()

        data object Mypage : ScreenType()

        data object LimitedCoin : ScreenType()

        data object HoroscopeTop : ScreenType()

        data object HoroscopeSettingFortune : ScreenType()

        data object HoroscopeSettingNotification : ScreenType()

        /**
         * Horoscope is final, so the protected no-argument constructor cannot be reached from
         * outside the class; instances are built through the two-argument constructor below.
         */
        class Horoscope protected constructor() : ScreenType() {
            /**
             * Both properties have private setters, so once constructed their values cannot be
             * changed from outside the class.
             */
            var deeplinkType: String? = null
                private set

            var referrer: String? = null
                private set

            /**
             * Delegates to the no-argument constructor first, which starts both fields at null,
             * then assigns the passed values; either may stay null.
             */
            constructor(deeplinkType: String?, referrer: String?) : this() {
                this.deeplinkType = deeplinkType
                this.referrer = referrer
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Horoscope
                        && deeplinkType == other.deeplinkType
                        && referrer == other.referrer
            }

            override fun hashCode(): Int {
                // Each null field contributes 0: Horoscope(null, null) hashes to 0 and
                // Horoscope(null, "1") to 0*31+49 = 49.
                return (deeplinkType?.hashCode() ?: 0) * 31 + (referrer?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return "Horoscope(deeplinkType=$deeplinkType, referrer=$referrer)"
            }
        }

        data object HoroscopeSettingSign : ScreenType()

        data object HoroscopeResult : ScreenType()

        data object UserApplicationDetail : ScreenType()

        data object UserApplicationHistory : ScreenType()

        data object YellList : ScreenType()

        class YellDetail(val yellItemId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is YellDetail
                        && yellItemId == other.yellItemId
            }

            override fun hashCode(): Int {
                return yellItemId.hashCode()
            }

            override fun toString(): String {
                return "YellDetail(yellItemId=$yellItemId)"
            }
        }

        /**
         * Equality is an exact, case-sensitive match on the title string.
         */
        class RankingComics(val rankingTitle: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is RankingComics
                        && rankingTitle == other.rankingTitle
            }

            override fun hashCode(): Int {
                return rankingTitle.hashCode()
            }

            override fun toString(): String {
                return "RankingComics(rankingTitle=$rankingTitle)"
            }
        }

        class DalreroList(val comicId: String) : ScreenType() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is DalreroList
                        && comicId == other.comicId
            }

            override fun hashCode(): Int {
                return comicId.hashCode()
            }

            override fun toString(): String {
                return "DalreroList(comicId=$comicId)"
            }
        }

        class DalreroWrite(
            val comicId: String,
            val episodeId: String?,
        ) : ScreenType() {
            /**
             * Both ids must match, comicId checked first; two values with the same comicId and a
             * null episodeId are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is DalreroWrite
                        && comicId == other.comicId
                        && episodeId == other.episodeId
            }

            override fun hashCode(): Int {
                // A missing episodeId adds 0. DalreroWrite(c, null) and DalreroWrite(c, "x")
                // are never equal.
                return comicId.hashCode() * 31 + (episodeId?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return "DalreroWrite(comicId=$comicId, episodeId=$episodeId)"
            }
        }

        data object PurchaseCoin : ScreenType()

        data object SkyflagAppReward : ScreenType()

        data object AdvertiseList : ScreenType()

        data object NickName : ScreenType()

        /**
         * Last variant of the sealed hierarchy; adding a variant makes exhaustive when expressions
         * over ScreenType that lack an else branch stop compiling until they handle it.
         */
        data object AllGenres : ScreenType()
    }
}
