/*
 * Models an exchangeable yell item, built from its remote record and Parcelable for passing
 * between Android components. Callers supply the user's yell balance. canApply needs both enough
 * yell and remaining stock. getErrorMessageType reports which of those checks fails first.
 * calcLimitUnit gives how many units the balance and stock allow. A null remainCount means no
 * stock limit.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import java.util.Date
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteYellItem
import kotlin.math.min
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class YellItem(
    val id: String,
    val name: String,
    val description: String,
    val exchangeType: ExchangeType,
    val imageUrl: String,
    val thumbnailImageUrl: String,
    val yell: Int,
    val applicationDeadlineDate: Date?,
    val remainCount: Int?,
    val information: List<YellInformation>,
    val sortOrder: Int,
    val resultsAnnouncementAt: String,
) : Parcelable {

    @Suppress("unused")
    enum class ExchangeType {
        BONUS_TICKET, APPLICATION, UNKNOWN
        ;

        companion object : EnumWithDefault<ExchangeType> {
            override val default: ExchangeType get() {
                return UNKNOWN
            }
        }
    }

    constructor(remote: RemoteYellItem) : this(
        id = remote.id,
        name = remote.name,
        description = remote.description,
        exchangeType = ExchangeType.values().find { it.name == remote.exchangeType.uppercase() } ?: ExchangeType.default,
        imageUrl = remote.imageUrl,
        thumbnailImageUrl = remote.thumbnailImageUrl,
        yell = remote.yell.toInt(),
        applicationDeadlineDate = remote.applicationDeadlineDate,
        remainCount = remote.remainCount?.toInt(),
        information = remote.information.map { YellInformation(it) },
        sortOrder = remote.sortOrder,
        resultsAnnouncementAt = remote.resultsAnnouncementAt
    )

    /**
     * Built from information at construction and skipped when parcelling, so it is rebuilt when
     * the object is recreated. It holds one key：value line per entry.
     */
    @IgnoredOnParcel
    val informationText: String =
        information.joinToString(separator = "\n") { "${it.key}：${it.value}" }

    private val isEnoughRemainCount: Boolean
        get() {
            val count = remainCount
            return count == null || count > 0
        }

    private fun isEnoughYell(userYell: Int): Boolean {
        return userYell >= yell
    }

    /**
     * Divides the balance by the unit cost and caps it by stock. For example, userYell 250 and
     * yell 100 give 2; remainCount 1 lowers that to 1, while null leaves 2.
     */
    fun calcLimitUnit(userYell: Int): Int {
        val maxBy = userYell / yell
        return remainCount?.let { min(it, maxBy) } ?: maxBy
    }

    fun canApply(userYell: Int): Boolean {
        return isEnoughYell(userYell) && isEnoughRemainCount
    }

    fun getErrorMessageType(userYell: Int): ErrorMessageType {
        // Yell is checked before stock, so lacking both reports NOT_ENOUGH_YELL. Having enough of
        // both yields NO_MESSAGE.
        return when {
            !isEnoughYell(userYell) -> ErrorMessageType.NOT_ENOUGH_YELL
            !isEnoughRemainCount -> when (exchangeType) {
                ExchangeType.BONUS_TICKET -> ErrorMessageType.EXCHANGE_LIMIT
                ExchangeType.APPLICATION -> ErrorMessageType.APPLY_LIMIT
                ExchangeType.UNKNOWN -> ErrorMessageType.NO_MESSAGE
            }
            else -> ErrorMessageType.NO_MESSAGE
        }
    }

    enum class ErrorMessageType {
        NOT_ENOUGH_YELL, EXCHANGE_LIMIT, APPLY_LIMIT, NO_MESSAGE
    }
}
