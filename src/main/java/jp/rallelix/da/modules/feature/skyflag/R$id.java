/*
 * Declares no members, and its private constructor stops any instance from being created.
 */
package jp.rallelix.da.modules.feature.skyflag;

public final class R$id {
  private R$id() {
  }
}
