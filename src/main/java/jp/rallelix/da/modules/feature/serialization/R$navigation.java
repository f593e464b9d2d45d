/*
 * Declares no constants, and the private constructor blocks instances, leaving an empty holder.
 */
package jp.rallelix.da.modules.feature.serialization;

public final class R$navigation {
  private R$navigation() {
  }
}
