/*
 * Flattens an Episode into a Room row of plain columns and rebuilds it with asEpisode. Enum values
 * are kept as their names and sequence as text, and asEpisode parses them back. Only the volume's
 * id is stored, and the user's per-episode state is not stored at all, so whoever calls asEpisode
 * must supply both.
 */
package jp.rallelix.da.modules.database.model.comic

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.localdb.LocalUserEpisode
import jp.rallelix.da.modules.model.palcy.Episode
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.comic.Volume
import java.util.Locale

@Entity
data class LocalEpisodeInformation(
    @PrimaryKey val id: String,
    val comicId: String,
    val comicTitle: String,
    val numberingTitle: String,
    val title: String,
    val author: String,
    val authorComment: String?,
    val authorProfileImageUrl: String?,
    val imageUrl: String,
    val endHeaderImageUrl: String,
    val publishDate: String,
    val purchaseType: String,
    val purchaseCoin: Int,
    val label: String,
    val totalLike: Int,
    val totalComment: Int,
    val sequence: String,
    val sortOrder: Int,
    val volumeId: String?,
    val isLimited: Boolean,
    val isUp: Boolean,
    val startPage: String
) {
    /**
     * Enum fields are written with name and sequence with toString, matching the parsing in
     * asEpisode. A null volume leaves volumeId null.
     */
    constructor(
        episode: Episode
    ) : this(
        id = episode.id,
        comicId = episode.comicId,
        comicTitle = episode.comicTitle,
        numberingTitle = episode.numberingTitle,
        title = episode.title,
        author = episode.author,
        authorComment = episode.authorComment,
        authorProfileImageUrl = episode.authorProfileImageUrl,
        imageUrl = episode.imageUrl,
        endHeaderImageUrl = episode.endHeaderImageUrl,
        publishDate = episode.publishDate,
        purchaseType = episode.purchaseType.name,
        purchaseCoin = episode.purchaseCoin,
        label = episode.label,
        totalLike = episode.totalLike,
        totalComment = episode.totalComment,
        sequence = episode.sequence.toString(),
        sortOrder = episode.sortOrder,
        volumeId = episode.volume?.id,
        isLimited = episode.isLimited,
        isUp = episode.isUp,
        startPage = episode.startPage.name
    )

    /**
     * Combines the stored columns with the caller's userEpisode and volume, which this row does
     * not hold. A null userEpisode gives a null Episode.userEpisode. PaymentMethod.valueOf throws
     * IllegalArgumentException if purchaseType names no constant, and toInt throws
     * NumberFormatException if sequence is not an integer.
     */
    fun asEpisode(userEpisode: LocalUserEpisode?, volume: Volume?): Episode {
        return Episode(
            id = id,
            comicId = comicId,
            comicTitle = comicTitle,
            numberingTitle = numberingTitle,
            title = title,
            author = author,
            authorComment = authorComment,
            authorProfileImageUrl = authorProfileImageUrl,
            imageUrl = imageUrl,
            endHeaderImageUrl = endHeaderImageUrl,
            publishDate = publishDate,
            purchaseType = PaymentMethod.valueOf(purchaseType),
            purchaseCoin = purchaseCoin,
            label = label,
            totalLike = totalLike,
            totalComment = totalComment,
            userEpisode = userEpisode?.toUserEpisode(),
            sequence = sequence.toInt(),
            sortOrder = sortOrder,
            volume = volume,
            isLimited = isLimited,
            isUp = isUp,
            startPage = Episode.ReadingDirection.values().firstOrNull {
                // The stored name is uppercased with Locale.ROOT, so locale-specific case rules
                // don't change the text. If no constant matches, the default direction is used
                // instead of throwing, unlike purchaseType.
                it.name == startPage.uppercase(Locale.ROOT)
            } ?: Episode.ReadingDirection.Companion.default
        )
    }
}
