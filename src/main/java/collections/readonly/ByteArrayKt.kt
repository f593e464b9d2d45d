/*
 * Copies a ByteArray into an immutable protobuf ByteString.
 */
package collections.readonly

import com.google.protobuf.ByteString

fun ByteArray.toProtobufByteString(): ByteString {
    return ByteString.copyFrom(this)
}
