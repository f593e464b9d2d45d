/*
 * Holds three int drawable constants; the private constructor stops instances.
 */
package jp.rallelix.da.modules.feature.serialization;

public final class R$drawable {
  public static int firstDrawable = 2131231333;

  public static int secondDrawable = 2131231334;

  public static int thirdDrawable = 2131231337;

  private R$drawable() {
  }
}
