/*
 * Holds eleven public static int layout references, and its private constructor blocks
 * instantiation.
 */
package jp.rallelix.da.modules.feature.takeover;

public final class R$layout {
  /**
   * Like the id fields, these are not final and can be reassigned at runtime.
   */
  public static int layoutRef1 = 2131558470;

  public static int layoutRef2 = 2131558471;

  public static int layoutRef3 = 2131558472;

  public static int layoutRef4 = 2131558505;

  public static int layoutRef5 = 2131558506;

  public static int layoutRef6 = 2131558612;

  public static int layoutRef7 = 2131558613;

  public static int layoutRef8 = 2131558614;

  public static int layoutRef9 = 2131558615;

  public static int layoutRef10 = 2131558616;

  public static int layoutRef11 = 2131558617;

  private R$layout() {
  }
}
