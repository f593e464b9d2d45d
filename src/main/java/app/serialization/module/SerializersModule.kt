/*
 * Sealed base for a registry of serializers looked up by class. Contextual lookups take a KClass
 * and optional type-argument serializers. Polymorphic lookups work by runtime value when encoding
 * and by serialized class name when decoding. dumpTo reports every registration to a collector.
 * Because the class is sealed, its implementations must sit in the same package and module.
 */
package app.serialization.module

import kotlin.ReplaceWith
import kotlin.reflect.KClass

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

sealed class SerializersModule {
    @InternalSerializationApi
    internal abstract val hasInterfaceContextualSerializers: Boolean

    @ExperimentalSerializationApi
    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T>?


    @ExperimentalSerializationApi
    @Deprecated(
        message = "Deprecated in favor of overload with default parameter",
        level = DeprecationLevel.HIDDEN,
        replaceWith = ReplaceWith("getContextual(kclass)")
    )
    /**
     * Hidden from source callers but still compiled, it forwards to the abstract overload with an
     * empty type-argument list.
     */
    fun <T : Any> getContextual(kclass: KClass<T>): KSerializer<T>? = getContextual(kclass, emptyList())

    @ExperimentalSerializationApi
    abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?

    @ExperimentalSerializationApi
    abstract fun <T : Any> getPolymorphic(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<T>?

    @ExperimentalSerializationApi
    abstract fun dumpTo(collector: SerializersModuleCollector)
}
