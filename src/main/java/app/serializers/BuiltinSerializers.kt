// The serializers below are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import kotlin.ExperimentalUnsignedTypes
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.CharSerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.DurationSerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.NothingSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.ShortArraySerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.UByteArraySerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntArraySerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongArraySerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortArraySerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.UnitSerializer

/**
 * Each companion extension hands back the library's shared internal serializer object for that
 * primitive, so repeated calls return the same instance; the file-level suppression is what makes
 * these internal classes reachable.
 */
public fun String.Companion.stringSerializer(): KSerializer<String> = StringSerializer

public fun Int.Companion.intSerializer(): KSerializer<Int> = IntSerializer

public fun Double.Companion.doubleSerializer(): KSerializer<Double> = DoubleSerializer

public fun Boolean.Companion.booleanSerializer(): KSerializer<Boolean> = BooleanSerializer

public fun Long.Companion.longSerializer(): KSerializer<Long> = LongSerializer

public fun Char.Companion.charSerializer(): KSerializer<Char> = CharSerializer

public fun Byte.Companion.byteSerializer(): KSerializer<Byte> = ByteSerializer

public fun Short.Companion.shortSerializer(): KSerializer<Short> = ShortSerializer

public fun Float.Companion.floatSerializer(): KSerializer<Float> = FloatSerializer

/**
 * Declared on Unit itself rather than a companion, since Unit is an object, so it is called as
 * Unit.unitSerializer().
 */
public fun Unit.unitSerializer(): KSerializer<Unit> = UnitSerializer

/**
 * The library's Duration serializer writes ISO-8601 strings, so 90 minutes becomes "PT1H30M".
 */
public fun Duration.Companion.durationSerializer(): KSerializer<Duration> = DurationSerializer

/**
 * Generic element types are erased at runtime, so kClass supplies the element class the serializer
 * needs to allocate a correctly typed Array<E> when decoding; requires opting in to
 * ExperimentalSerializationApi.
 */
@ExperimentalSerializationApi
public fun <T : Any, E : T?> referenceArraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> =
    ReferenceArraySerializer(kClass, elementSerializer)

/**
 * Primitive array serializers are also shared singletons and encode the array as a list of its
 * elements.
 */
public fun booleanArraySerializer(): KSerializer<BooleanArray> = BooleanArraySerializer

public fun charArraySerializer(): KSerializer<CharArray> = CharArraySerializer

public fun doubleArraySerializer(): KSerializer<DoubleArray> = DoubleArraySerializer

public fun floatArraySerializer(): KSerializer<FloatArray> = FloatArraySerializer

public fun longArraySerializer(): KSerializer<LongArray> = LongArraySerializer

public fun intArraySerializer(): KSerializer<IntArray> = IntArraySerializer

public fun shortArraySerializer(): KSerializer<ShortArray> = ShortArraySerializer

public fun byteArraySerializer(): KSerializer<ByteArray> = ByteArraySerializer

/**
 * Collection serializers are built fresh on each call around the given element serializer;
 * decoding produces an ArrayList.
 */
public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> = ArrayListSerializer(elementSerializer)

/**
 * Decoding fills a LinkedHashSet, so element order follows the input and repeated elements
 * collapse to one.
 */
public fun <T> setSerializer(elementSerializer: KSerializer<T>): KSerializer<Set<T>> = LinkedHashSetSerializer(elementSerializer)

/**
 * Decoding fills a LinkedHashMap, so iteration follows the encoded key order.
 */
public fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * A Pair is encoded as a structure with fields first and second rather than as a list.
 */
public fun <K, V> pairSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Pair<K, V>> =
    PairSerializer(keySerializer, valueSerializer)

/**
 * A single Map.Entry is encoded as a one-entry map, e.g. key "a" with value 1 becomes {"a":1} in
 * JSON.
 */
public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> =
    MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Encoded as a structure with fields first, second and third.
 */
public fun <A, B, C> tripleSerializer(aSerializer: KSerializer<A>, bSerializer: KSerializer<B>, cSerializer: KSerializer<C>): KSerializer<Triple<A, B, C>> =
    TripleSerializer(aSerializer, bSerializer, cSerializer)

public fun UInt.Companion.uintSerializer(): KSerializer<UInt> = UIntSerializer

public fun ULong.Companion.ulongSerializer(): KSerializer<ULong> = ULongSerializer

public fun UByte.Companion.ubyteSerializer(): KSerializer<UByte> = UByteSerializer

public fun UShort.Companion.ushortSerializer(): KSerializer<UShort> = UShortSerializer

/**
 * Nothing has no values, so this serializer only describes types that can never hold an element,
 * such as an always-empty list, and can never actually encode or decode a value; requires
 * ExperimentalSerializationApi opt-in.
 */
@ExperimentalSerializationApi
public fun nothingSerializer(): KSerializer<Nothing> = NothingSerializer

/**
 * Both annotations propagate: callers must opt in to the experimental serialization API and to
 * experimental unsigned types before using these unsigned-array serializers.
 */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ushortArraySerializer(): KSerializer<UShortArray> = UShortArraySerializer

@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun uintArraySerializer(): KSerializer<UIntArray> = UIntArraySerializer

@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ulongArraySerializer(): KSerializer<ULongArray> = ULongArraySerializer

@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ubyteArraySerializer(): KSerializer<UByteArray> = UByteArraySerializer

/**
 * Returns nullable version of this serializer.
 */
@Suppress("UNCHECKED_CAST")
public val <T : Any> KSerializer<T>.nullable: KSerializer<T?>
    get() {
        // Reuses the serializer when its descriptor already admits null, so wrapping never stacks;
        // the unchecked cast holds because a serializer that accepts null can take T? directly.
        if (descriptor.isNullable) return this as KSerializer<T?>
        // NullableSerializer adds null handling around the given serializer, delegating every
        // non-null value to it.
        return NullableSerializer(this)
    }
