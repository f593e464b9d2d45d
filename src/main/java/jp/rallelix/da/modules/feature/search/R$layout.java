/*
 * Holds thirteen int layout constants in ascending order; the private constructor prevents
 * instances.
 */
package jp.rallelix.da.modules.feature.search;

public final class R$layout {
  public static int firstLayout = 2131558483;

  /**
   * secondLayout to sixthLayout are consecutive and follow directly after the ranking package's
   * two layouts.
   */
  public static int secondLayout = 2131558495;

  public static int thirdLayout = 2131558496;

  public static int fourthLayout = 2131558497;

  public static int fifthLayout = 2131558498;

  public static int sixthLayout = 2131558499;

  public static int seventhLayout = 2131558597;

  public static int eighthLayout = 2131558598;

  public static int ninthLayout = 2131558599;

  /**
   * The value skips one after ninthLayout, and tenthLayout to thirteenthLayout are consecutive.
   */
  public static int tenthLayout = 2131558601;

  public static int eleventhLayout = 2131558602;

  public static int twelfthLayout = 2131558603;

  public static int thirteenthLayout = 2131558604;

  private R$layout() {
  }
}
