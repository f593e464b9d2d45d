/*
 * Only a private constructor and no fields, so it holds nothing.
 */
package jp.rallelix.da.modules.feature.dalrero;

public final class R$navigation {
  private R$navigation() {
  }
}
