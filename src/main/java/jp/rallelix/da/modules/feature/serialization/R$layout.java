/*
 * Holds nine int layout constants in ascending order. firstLayout to fourthLayout follow right
 * after search's sixthLayout, and fifthLayout to eighthLayout follow right after its
 * thirteenthLayout.
 */
package jp.rallelix.da.modules.feature.serialization;

public final class R$layout {
  public static int firstLayout = 2131558500;

  public static int secondLayout = 2131558501;

  public static int thirdLayout = 2131558502;

  public static int fourthLayout = 2131558503;

  public static int fifthLayout = 2131558605;

  public static int sixthLayout = 2131558606;

  public static int seventhLayout = 2131558607;

  public static int eighthLayout = 2131558608;

  public static int ninthLayout = 2131558746;

  private R$layout() {
  }
}
