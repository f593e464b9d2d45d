/*
 * Holds four static int view identifiers; two of these names also appear, with equal values, in
 * the home package.
 */
package jp.rallelix.da.modules.feature.forceupdate;

public final class R$id {
  public static int id_7f0a00db = 2131362011;

  public static int id_7f0a01ef = 2131362287;

  public static int id_7f0a0251 = 2131362385;

  public static int id_7f0a03ca = 2131362762;

  private R$id() {
  }
}
