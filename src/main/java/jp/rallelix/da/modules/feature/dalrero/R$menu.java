/*
 * Holds two menu resource ids as static non-final ints; no instances can be made.
 */
package jp.rallelix.da.modules.feature.dalrero;

public final class R$menu {
  private R$menu() {
  }

  public static int menuResA = 2131689474;

  public static int menuResB = 2131689475;
}
