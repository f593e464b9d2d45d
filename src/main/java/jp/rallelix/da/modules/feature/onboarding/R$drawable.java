/*
 * Holds four public static int drawable constants with consecutive values; the private constructor
 * prevents instances.
 */
package jp.rallelix.da.modules.feature.onboarding;

public final class R$drawable {
  public static int firstDrawable = 2131231314;

  public static int secondDrawable = 2131231315;

  public static int thirdDrawable = 2131231316;

  public static int fourthDrawable = 2131231317;

  private R$drawable() {
  }
}
