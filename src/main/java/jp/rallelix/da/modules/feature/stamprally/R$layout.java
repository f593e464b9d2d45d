/*
 * Holds four public static int layout references, and its private constructor prevents instances.
 */
package jp.rallelix.da.modules.feature.stamprally;

public final class R$layout {
  public static int layoutRef1 = 2131558504;

  public static int layoutRef2 = 2131558609;

  public static int layoutRef3 = 2131558610;

  public static int layoutRef4 = 2131558611;

  private R$layout() {
  }
}
