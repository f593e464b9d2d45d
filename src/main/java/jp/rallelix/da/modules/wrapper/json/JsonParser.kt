/*
 * Builds one Gson configuration on first use and shares it across every helper here and the
 * Retrofit converter factory. Parsing, serialization and the JSONObject wrapper therefore all use
 * the same date pattern, leave field names unchanged and write nulls explicitly.
 */
package jp.rallelix.da.modules.wrapper.json

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object JsonParser {
    /**
     * With serializeNulls, toJson writes null fields as JSON null rather than omitting them.
     */
    val instance: Gson by lazy {
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .serializeNulls()
            .create()
    }

    val converter: Converter.Factory by lazy {
        GsonConverterFactory.create(instance)
    }

    @Throws(JsonSyntaxException::class)
    inline fun <reified T> fromJson(json: String): T {
        return instance.fromJson(json, T::class.java)
    }

    inline fun <reified T> fromListJson(json: String): List<T> {
        // Builds a parameterized List type, because passing only T::class.java would lose the
        // element type to erasure.
        return instance.fromJson(json, TypeToken.getParameterized(List::class.java, T::class.java).type)
    }

    fun toJson(value: Any): String {
        return instance.toJson(value)
    }

    @Throws(JsonSyntaxException::class)
    fun toJsonObject(json: String): JSONObject {
        return JSONObject(instance.fromJson(json, JsonObject::class.java))
    }
}
