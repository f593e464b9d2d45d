/*
 * Holds eight layout resource ids as static ints that are not final. The private constructor
 * blocks instances, so the class only holds these fields.
 */
package jp.rallelix.da.modules.feature.dalrero;

public final class R$layout {
  private R$layout() {
  }

  public static int layoutResA = 2131558467;

  public static int layoutResB = 2131558468;

  public static int layoutResC = 2131558484;

  public static int layoutResD = 2131558485;

  public static int layoutResE = 2131558557;

  public static int layoutResF = 2131558558;

  public static int layoutResG = 2131558559;

  public static int layoutResH = 2131558742;
}
