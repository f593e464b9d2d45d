package jp.rallelix.da.modules.wrapper.ads

/**
 * One key and value pair of the wire format (bonus ticket, yell item and application information).
 */
data class KeyValue(
    val key: String,
    val value: String,
)
