/*
 * Holds ten static int view identifiers. Several names recur with equal values in the history and
 * home packages, but each package's field is a separate static, so changing one leaves the others
 * as they are.
 */
package jp.rallelix.da.modules.feature.feature;

public final class R$id {
  public static int id_7f0a0092 = 2131361938;

  public static int id_7f0a01ef = 2131362287;

  public static int id_7f0a0226 = 2131362342;

  public static int id_7f0a0227 = 2131362343;

  public static int id_7f0a02fb = 2131362555;

  public static int id_7f0a038f = 2131362703;

  public static int id_7f0a03c4 = 2131362756;

  public static int id_7f0a03c5 = 2131362757;

  public static int id_7f0a03cb = 2131362763;

  public static int id_7f0a03ce = 2131362766;

  private R$id() {
  }
}
