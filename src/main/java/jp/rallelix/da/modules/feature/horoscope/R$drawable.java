/*
 * Holds five static int drawable resource identifiers with consecutive values, 2131231073 through
 * 2131231077; the class cannot be instantiated.
 */
package jp.rallelix.da.modules.feature.horoscope;

public final class R$drawable {
  public static int drawable_7f080161 = 2131231073;

  public static int drawable_7f080162 = 2131231074;

  public static int drawable_7f080163 = 2131231075;

  public static int drawable_7f080164 = 2131231076;

  public static int drawable_7f080165 = 2131231077;

  private R$drawable() {
  }
}
