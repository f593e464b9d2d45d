/*
 * Holds two consecutive int layout constants, and the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.ranking;

public final class R$layout {
  public static int firstLayout = 2131558493;

  public static int secondLayout = 2131558494;

  private R$layout() {
  }
}
