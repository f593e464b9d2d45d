/*
 * Wraps a MagazinePreviewProvider.Builder with no properties of its own, so _build returns exactly
 * the state the builder already held when it was passed to _create.
 */
package gateway.v1

import com.google.protobuf.kotlin.ProtoDslMarker

@ProtoDslMarker
public class ConfigDsl private constructor(
  private val builder: gateway.v1.MagazinePreviewProvider.Builder,
) {
  public companion object {
    @kotlin.PublishedApi
    internal fun _create(
      builder: gateway.v1.MagazinePreviewProvider.Builder,
    ): ConfigDsl = ConfigDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.MagazinePreviewProvider = builder.build()
}
