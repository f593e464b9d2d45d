/*
 * Declares no constants, and the private constructor blocks instances, leaving an empty holder.
 */
package jp.rallelix.da.modules.feature.mypage;

public final class R$id {
  private R$id() {
  }
}
