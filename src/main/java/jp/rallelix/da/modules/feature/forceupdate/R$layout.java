/*
 * Holds one static int layout resource identifier; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.forceupdate;

public final class R$layout {
  public static int layout_7f0d0057 = 2131558487;

  private R$layout() {
  }
}
