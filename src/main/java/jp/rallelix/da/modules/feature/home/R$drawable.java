/*
 * Holds seventeen static int drawable resource identifiers for this package's code. The fields are
 * static and not final, so each read fetches the field's current value, and changing one here does
 * not affect same-named fields in other packages.
 */
package jp.rallelix.da.modules.feature.home;

public final class R$drawable {
  public static int drawable_7f080084 = 2131230852;

  public static int drawable_7f08015d = 2131231069;

  public static int drawable_7f08015e = 2131231070;

  public static int drawable_7f08015f = 2131231071;

  public static int drawable_7f080188 = 2131231112;

  public static int drawable_7f080192 = 2131231122;

  public static int drawable_7f080196 = 2131231126;

  /**
   * This field and the five after it hold consecutive values, 2131231159 through 2131231164.
   */
  public static int drawable_7f0801b7 = 2131231159;

  public static int drawable_7f0801b8 = 2131231160;

  public static int drawable_7f0801b9 = 2131231161;

  public static int drawable_7f0801ba = 2131231162;

  public static int drawable_7f0801bb = 2131231163;

  public static int drawable_7f0801bc = 2131231164;

  public static int drawable_7f0801c6 = 2131231174;

  public static int drawable_7f0801cd = 2131231181;

  public static int drawable_7f0801cf = 2131231183;

  /**
   * Holds the largest value in this class; the fields are otherwise listed in ascending order of
   * value.
   */
  public static int drawable_7f08025c = 2131231324;

  private R$drawable() {
  }
}
