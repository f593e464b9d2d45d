/*
 * Holds two static int layout resource identifiers; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.feature;

public final class R$layout {
  public static int layout_7f0d005b = 2131558491;

  public static int layout_7f0d00c3 = 2131558595;

  private R$layout() {
  }
}
