/*
 * Holds one static int drawable resource identifier; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.maintenance;

public final class R$drawable {
  public static int drawable_7f080200 = 2131231232;

  private R$drawable() {
  }
}
