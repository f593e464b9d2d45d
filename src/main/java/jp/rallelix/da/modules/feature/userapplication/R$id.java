/*
 * Holds twenty-four public static int id references, and its private constructor blocks
 * instantiation.
 */
package jp.rallelix.da.modules.feature.userapplication;

public final class R$id {
  /**
   * This first field names a navigation action, while the other fields are numbered only by
   * position. None of them are final, so each can be reassigned at runtime.
   */
  public static int actionUserApplicationFragmentToUserApplicationDetailFragment = 2131361871;

  public static int idRef2 = 2131361937;

  public static int idRef3 = 2131362039;

  public static int idRef4 = 2131362040;

  public static int idRef5 = 2131362074;

  public static int idRef6 = 2131362089;

  public static int idRef7 = 2131362160;

  public static int idRef8 = 2131362209;

  public static int idRef9 = 2131362285;

  public static int idRef10 = 2131362287;

  public static int idRef11 = 2131362351;

  public static int idRef12 = 2131362555;

  public static int idRef13 = 2131362564;

  public static int idRef14 = 2131362565;

  public static int idRef15 = 2131362567;

  public static int idRef16 = 2131362705;

  public static int idRef17 = 2131362732;

  public static int idRef18 = 2131362741;

  public static int idRef19 = 2131362760;

  public static int idRef20 = 2131362763;

  public static int idRef21 = 2131362766;

  public static int idRef22 = 2131362767;

  public static int idRef23 = 2131362801;

  public static int idRef24 = 2131362833;

  private R$id() {
  }
}
