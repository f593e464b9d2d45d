/*
 * Holds nineteen static int view identifiers for this package's code. The fields are static but
 * not final, so readers get whatever value the field holds at run time and any code can reassign
 * it. Several names, such as id_7f0a02fb and id_7f0a03cb, recur with equal values in the feature
 * and home packages as separate fields.
 */
package jp.rallelix.da.modules.feature.history;

public final class R$id {
  public static int id_7f0a0091 = 2131361937;

  public static int id_7f0a0092 = 2131361938;

  public static int id_7f0a00fb = 2131362043;

  public static int id_7f0a011d = 2131362077;

  public static int id_7f0a0129 = 2131362089;

  public static int id_7f0a0135 = 2131362101;

  public static int id_7f0a01a4 = 2131362212;

  public static int id_7f0a0216 = 2131362326;

  public static int id_7f0a02c0 = 2131362496;

  public static int id_7f0a02fb = 2131362555;

  public static int id_7f0a0395 = 2131362709;

  public static int id_7f0a03c1 = 2131362753;

  public static int id_7f0a03c7 = 2131362759;

  public static int id_7f0a03cb = 2131362763;

  public static int id_7f0a03ce = 2131362766;

  public static int id_7f0a0400 = 2131362816;

  public static int id_7f0a041e = 2131362846;

  public static int id_7f0a0420 = 2131362848;

  public static int id_7f0a0421 = 2131362849;

  private R$id() {
  }
}
