/*
 * Declares no members, and its private constructor stops any instance from being created.
 */
package jp.rallelix.da.modules.feature.takeover;

public final class R$navigation {
  private R$navigation() {
  }
}
