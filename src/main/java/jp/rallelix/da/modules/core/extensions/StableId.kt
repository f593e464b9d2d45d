package jp.rallelix.da.modules.core.extensions

import java.util.UUID

/** A list row's id made from a key: the same key always gives the same id, so updates keep the row. */
fun String.stableId(): Long = UUID.nameUUIDFromBytes(toByteArray()).mostSignificantBits
