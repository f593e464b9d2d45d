/*
 * Builds definition key strings as className:typeQualifierValue:scopeQualifier, with an empty
 * middle part when typeQualifier is null.
 */
package app.koin

import ext.className
import kotlin.reflect.KClass
import qualifier.Qualifier

/**
 * 型とQualifierから定義のキーを取得する。
 *
 * @param clazz 型
 * @param typeQualifier 型の識別用Qualifier
 */
fun key(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    val kDefinitionQualifier = typeQualifier?.value ?: ""
    return "${clazz.className}:$kDefinitionQualifier:$scopeQualifier"
}
