/*
 * Describes a filter event by name and parameters, logged as ClassName(key=value, ...).
 */
package jp.rallelix.da.modules.action.core

interface FilterLog {
    val eventName: String
    val parameters: Map<String, Any?>

    val log: String
        get() = javaClass.simpleName + "(" + parameters.map { (key, value) -> "$key=$value" }
            .joinToString(", ") + ")"
}
