package jp.rallelix.da.modules.core.extensions

import app.extensions.stringHashCode

/** A list row's stable id, made from its [key]. */
fun stableId(key: String): Long = key.stringHashCode()

/** The same stable id, for callers that write it on the key. */
@JvmName("stableIdOfKey")
fun String.stableId(): Long = stableId(this)
