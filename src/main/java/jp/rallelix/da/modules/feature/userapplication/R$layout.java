/*
 * Holds six public static int layout references, and its private constructor leaves the fields as
 * the only way to use it.
 */
package jp.rallelix.da.modules.feature.userapplication;

public final class R$layout {
  public static int layoutRef1 = 2131558507;

  public static int layoutRef2 = 2131558508;

  public static int layoutRef3 = 2131558619;

  public static int layoutRef4 = 2131558620;

  public static int layoutRef5 = 2131558739;

  public static int layoutRef6 = 2131558740;

  private R$layout() {
  }
}
