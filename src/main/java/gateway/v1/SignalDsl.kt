/*
 * Wraps a Signal.Builder with no properties of its own, so _build only returns what the builder
 * already held.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class SignalDsl private constructor(
  private val builder: gateway.v1.Signal.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.Signal.Builder): SignalDsl = SignalDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.Signal = builder.build()
}
