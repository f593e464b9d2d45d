/*
 * Declares no members, and its private constructor stops any instance from being created.
 */
package jp.rallelix.da.modules.feature.yell;

public final class R$drawable {
  private R$drawable() {
  }
}
