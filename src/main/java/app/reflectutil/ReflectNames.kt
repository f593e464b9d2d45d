@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflectutil

import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.KClassImpl

/**
 * KClass の jvmName を返す
 */
internal val KClass<*>.jvmName: String
    get() = (this as KClassImpl<*>).jClass.name
