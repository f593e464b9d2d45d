/*
 * Holds one public static int menu reference, and its private constructor stops any instance from
 * being created.
 */
package jp.rallelix.da.modules.feature.yell;

public final class R$menu {
  public static int menuRef1 = 2131689479;

  private R$menu() {
  }
}
