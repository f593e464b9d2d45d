/*
 * Holds nine public static int layout references, and its private constructor leaves these fields
 * as the only way to use the class.
 */
package jp.rallelix.da.modules.feature.yell;

public final class R$layout {
  public static int layoutRef1 = 2131558473;

  public static int layoutRef2 = 2131558474;

  public static int layoutRef3 = 2131558509;

  public static int layoutRef4 = 2131558510;

  public static int layoutRef5 = 2131558621;

  public static int layoutRef6 = 2131558622;

  public static int layoutRef7 = 2131558623;

  public static int layoutRef8 = 2131558625;

  public static int layoutRef9 = 2131558747;

  private R$layout() {
  }
}
