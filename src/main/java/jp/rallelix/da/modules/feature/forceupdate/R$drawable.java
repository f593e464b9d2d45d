/*
 * Holds one static int drawable resource identifier; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.forceupdate;

public final class R$drawable {
  public static int drawable_7f080158 = 2131231064;

  private R$drawable() {
  }
}
