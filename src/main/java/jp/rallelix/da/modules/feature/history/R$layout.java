/*
 * Holds eight static int layout resource identifiers. Like the other fields here, they are static
 * and not final, so they are read at run time and can be reassigned.
 */
package jp.rallelix.da.modules.feature.history;

public final class R$layout {
  public static int layout_7f0d004f = 2131558479;

  public static int layout_7f0d0050 = 2131558480;

  public static int layout_7f0d006f = 2131558511;

  public static int layout_7f0d0086 = 2131558534;

  public static int layout_7f0d0087 = 2131558535;

  public static int layout_7f0d009c = 2131558556;

  public static int layout_7f0d00a0 = 2131558560;

  public static int layout_7f0d00e0 = 2131558624;

  private R$layout() {
  }
}
