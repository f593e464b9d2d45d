/*
 * Holds eight public static int constants under drawable names for code in this package to read;
 * the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.mypage;

public final class R$drawable {
  public static int firstDrawable = 2131231138;

  public static int secondDrawable = 2131231244;

  public static int thirdDrawable = 2131231246;

  public static int fourthDrawable = 2131231247;

  public static int fifthDrawable = 2131231255;

  public static int sixthDrawable = 2131231256;

  public static int seventhDrawable = 2131231257;

  public static int eighthDrawable = 2131231321;

  /**
   * Private, so the class serves only as a holder of static values.
   */
  private R$drawable() {
  }
}
