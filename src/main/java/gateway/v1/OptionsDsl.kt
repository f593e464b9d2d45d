/*
 * Builds an OptionSet whose only exposed content is a repeated OptionValue field. Reads wrap the
 * builder's list in a b3.b_2 typed with OptionsProxy, and the addAll extension on that type
 * appends to the builder. _build then returns the set with every appended value.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class OptionsDsl private constructor(
  private val builder: gateway.v1.OptionSet.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.OptionSet.Builder): OptionsDsl = OptionsDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.OptionSet = builder.build()

  /**
   * An uninstantiable, behaviorless type to represent the field in
   * generics.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public class OptionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
   /**
    * Each read wraps the builder's current list in a new b3.b_2 instance.
    */
   public val options: b3.b_2<gateway.v1.OptionValue, OptionsProxy>
    @kotlin.jvm.JvmSynthetic
    get() = b3.b_2(
      builder.getOptionsList()
    )
  /**
   * @param values The options to add.
   */
  @kotlin.jvm.JvmSynthetic
  @JvmName("addAllOptions")
  public fun b3.b_2<gateway.v1.OptionValue, OptionsProxy>.addAll(values: kotlin.collections.Iterable<gateway.v1.OptionValue>) {
    // Appends every element of values in iteration order after any existing entries; the receiver
    // only selects this overload and is never read.
    builder.addAllOptions(values)
  }
}
