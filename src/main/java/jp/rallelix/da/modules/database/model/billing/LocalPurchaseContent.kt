/*
 * Room entity that stores a PurchaseContent as a JSON string: the secondary constructor serializes
 * it, and toPurchaseContent parses it back.
 */
package jp.rallelix.da.modules.database.model.billing

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.rallelix.da.modules.model.palcy.PurchaseContent
import jp.rallelix.da.modules.wrapper.json.JsonParser

@Entity
data class LocalPurchaseContent(
    @PrimaryKey(autoGenerate = false)
    val id: Int = 0,
    val json: String
) {
    /**
     * The id keeps its default of 0 here, so every row built this way has the same key.
     */
    constructor(purchaseContent: PurchaseContent) : this(json = JsonParser.toJson(purchaseContent))
    fun toPurchaseContent(): PurchaseContent {
        return JsonParser.getInstance().i(json, PurchaseContent::class.java)
    }
}
