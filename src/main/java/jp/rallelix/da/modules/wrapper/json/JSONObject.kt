/*
 * Wraps a Gson JsonObject so that string lookups return null instead of throwing.
 */
package jp.rallelix.da.modules.wrapper.json

import com.google.gson.JsonObject

class JSONObject(private val jsonObject: JsonObject) {
    fun getAsString(key: String): String? = jsonObject.runCatching {
        this.get(key)?.asString
    }.getOrNull()
}
