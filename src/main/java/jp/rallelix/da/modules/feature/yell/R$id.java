/*
 * Holds twenty-three public static int id references, and its private constructor blocks
 * instantiation.
 */
package jp.rallelix.da.modules.feature.yell;

public final class R$id {
  /**
   * These fields are not final, and several of their values match fields in the other modules' id
   * classes. For example, this value equals stamprally's idRef1 and userapplication's idRef2.
   */
  public static int idRef1 = 2131361937;

  public static int idRef2 = 2131361984;

  public static int idRef3 = 2131362011;

  public static int idRef4 = 2131362057;

  public static int idRef5 = 2131362089;

  public static int idRef6 = 2131362144;

  public static int idRef7 = 2131362233;

  public static int idRef8 = 2131362239;

  public static int idRef9 = 2131362285;

  public static int idRef10 = 2131362351;

  public static int idRef11 = 2131362384;

  public static int idRef12 = 2131362454;

  public static int idRef13 = 2131362469;

  public static int idRef14 = 2131362519;

  public static int idRef15 = 2131362555;

  public static int idRef16 = 2131362705;

  public static int idRef17 = 2131362763;

  public static int idRef18 = 2131362766;

  public static int idRef19 = 2131362767;

  public static int idRef20 = 2131362798;

  public static int idRef21 = 2131362799;

  public static int idRef22 = 2131362800;

  public static int idRef23 = 2131362843;

  private R$id() {
  }
}
