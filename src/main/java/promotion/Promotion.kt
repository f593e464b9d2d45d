package promotion

import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.remote.RemotePromotion

/** A promotion the server offers: its code, what it gives ([discount]), until when ([endAt], as sent) and its comics' link. */
data class Promotion(
    val title: String,
    val discount: String,
    val description: String,
    val code: String,
    val endAt: String,
    val promoLink: Link,
) {
    constructor(remote: RemotePromotion) : this(
        remote.title, remote.discount, remote.description, remote.code, remote.endAt, Link(remote.promoLink),
    )
}
