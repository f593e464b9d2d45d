/*
 * Models a stamp rally sheet as a parcelable value, built from a RemoteStampRallySheet by turning
 * nullable remote texts into empty strings and mapping each remote stamp through StamprallyStamp's
 * constructor. Derived properties read the stamp statuses and text fields to decide gift
 * eligibility and completion.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.core.interfaces.EnumWithDefault
import jp.rallelix.da.modules.wrapper.ads.RemoteStampRallySheet
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
data class StamprallySheet(
    val id: String,
    val prizeCondition: String,
    val title: String,
    val headerImageUrl: String,
    val headerMessage: String,
    val prizeMessage: String,
    val completeImageUrl: String,
    val completeMessage: String,
    val hasGift: Boolean,
    val receiveGiftMessage: String,
    val stampRallyStamps: List<StamprallyStamp>,
    val sheetDesign: SheetDesign,
    val isExpired: Boolean,
    val receiveGiftUrl: String,
) : Parcelable {

    /**
     * A gift can be received only when the sheet has one and its message holds non-whitespace
     * text, so a null remote message (stored as "") blocks it.
     */
    val canReceiveGift: Boolean
        get() = hasGift && receiveGiftMessage.isNotBlank()

    /**
     * Recounted on every access, since it is not stored.
     */
    val readCount: Int
        get() = stampRallyStamps.count { it.status == StamprallyStamp.StampStatus.READ }

    /**
     * Needs a completion image, an unexpired sheet and every stamp READ, so 3 of 4 read fails;
     * with no stamps, 0 == 0 passes.
     */
    val isComplete: Boolean
        get() = completeImageUrl.isNotBlank() &&
            !isExpired &&
            readCount == stampRallyStamps.size

    enum class SheetDesign {
        V1,
        V2,
        UNKNOWN,
        ;

        companion object : EnumWithDefault<SheetDesign> {
            override val default: SheetDesign
                get() = UNKNOWN
        }
    }

    /**
     * The design name is uppercased with Locale.ROOT so that "v2" matches V2 whatever the device
     * locale is.
     */
    constructor(remote: RemoteStampRallySheet) : this(
        id = remote.id,
        prizeCondition = remote.prizeCondition,
        title = remote.title,
        headerImageUrl = remote.headerImageUrl,
        headerMessage = remote.headerMessage,
        prizeMessage = remote.prizeMessage,
        completeImageUrl = remote.completeImageUrl ?: "",
        completeMessage = remote.completeMessage ?: "",
        hasGift = remote.hasGift,
        receiveGiftMessage = remote.receiveGiftMessage ?: "",
        stampRallyStamps = remote.stamprallyStamps.map(::StamprallyStamp),
        // Unknown design names fall back to the enum's default
        sheetDesign = remote.sheetDesign.uppercase(Locale.ROOT).let { name ->
            SheetDesign.values().firstOrNull { it.name == name } ?: SheetDesign.Companion.default
        },
        isExpired = remote.isExpired,
        receiveGiftUrl = remote.receiveGiftUrl,
    )
}
