/*
 * Declares the per-element write side of a structured encoding. Each element of a structure is
 * written by its descriptor and index through a method typed to the value, and endStructure closes
 * the structure. All write methods are declared to throw IOException, so Java callers must catch
 * or propagate I/O failure.
 */
package app.serialization.encoder

import java.io.IOException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {

    @Throws(IOException::class)
    fun endStructure(descriptor: SerialDescriptor)

    @Throws(IOException::class)
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    @Throws(IOException::class)
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    @Throws(IOException::class)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    @Throws(IOException::class)
    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    @Throws(IOException::class)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    @Throws(IOException::class)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    @Throws(IOException::class)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    @Throws(IOException::class)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    @Throws(IOException::class)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * Unlike the other element writers, this takes no value and returns an Encoder through which
     * the element is then written.
     */
    @Throws(IOException::class)
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    /**
     * Passes the value to its serializer, so any type that has a SerializationStrategy can be
     * written as a single element.
     */
    @Throws(IOException::class)
    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    /**
     * Returns true unless an implementation overrides it, so by default this check skips no
     * element.
     */
    @ExperimentalSerializationApi
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean = true
}
