/*
 * Builds an OptionValue from a type tag, a custom type name and a ValueData payload, each read
 * from or written to the bound builder; _build returns the value that OptionsDsl collects.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class TypedValueDsl private constructor(
  private val builder: gateway.v1.OptionValue.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.OptionValue.Builder): TypedValueDsl =
        TypedValueDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.OptionValue = builder.build()

  /**
   * Enum tag stored separately from customType and value; nothing here checks that the payload
   * matches the tag.
   */
  public var type: common.ValueType
    @JvmName("getType")
    get() = builder.getType()
    @JvmName("setType")
    set(value) {
      builder.setType(value)
    }

  public var customType: kotlin.String
    @JvmName("getCustomType")
    get() = builder.getCustomType()
    @JvmName("setCustomType")
    set(value) {
      builder.setCustomType(value)
    }

  /**
   * Assigning replaces the whole ValueData payload; inside the setter, the parameter named value
   * shadows this property.
   */
  public var value: common.ValueData
    @JvmName("getValue")
    get() = builder.getValue()
    @JvmName("setValue")
    set(value) {
      builder.setValue(value)
    }
}
