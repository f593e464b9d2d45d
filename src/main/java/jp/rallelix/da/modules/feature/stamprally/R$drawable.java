/*
 * Holds four public static int drawable references, and its private constructor leaves the fields
 * as the only way to use it.
 */
package jp.rallelix.da.modules.feature.stamprally;

public final class R$drawable {
  public static int drawableRef1 = 2131231340;

  public static int drawableRef2 = 2131231341;

  public static int drawableRef3 = 2131231342;

  public static int drawableRef4 = 2131231343;

  private R$drawable() {
  }
}
