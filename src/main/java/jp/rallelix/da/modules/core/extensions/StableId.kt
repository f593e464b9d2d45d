package jp.rallelix.da.modules.core.extensions

import app.extensions.stringHashCode

/** A list row's stable id, made from its [key]. */
fun stableId(key: String): Long = key.stringHashCode()
