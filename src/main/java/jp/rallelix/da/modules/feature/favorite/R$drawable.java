/*
 * Holds five static int drawable resource identifiers for this package's code to read; the private
 * constructor means the class is never instantiated.
 */
package jp.rallelix.da.modules.feature.favorite;

public final class R$drawable {
  public static int drawable_7f080157 = 2131231063;

  public static int drawable_7f08018b = 2131231115;

  public static int drawable_7f08018c = 2131231116;

  public static int drawable_7f08018e = 2131231118;

  public static int drawable_7f0801b5 = 2131231157;

  private R$drawable() {
  }
}
