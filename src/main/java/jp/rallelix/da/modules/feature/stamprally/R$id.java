/*
 * Holds twenty-one public static int id references that other classes read by name, and its
 * private constructor blocks instantiation.
 */
package jp.rallelix.da.modules.feature.stamprally;

public final class R$id {
  /**
   * These fields are not final, so a write from anywhere in the program changes the value that
   * every later reader sees.
   */
  public static int idRef1 = 2131361937;

  public static int idRef2 = 2131362054;

  public static int idRef3 = 2131362055;

  public static int idRef4 = 2131362056;

  public static int idRef5 = 2131362078;

  public static int idRef6 = 2131362079;

  public static int idRef7 = 2131362080;

  public static int idRef8 = 2131362081;

  public static int idRef9 = 2131362082;

  public static int idRef10 = 2131362137;

  public static int idRef11 = 2131362161;

  public static int idRef12 = 2131362196;

  public static int idRef13 = 2131362229;

  public static int idRef14 = 2131362231;

  /**
   * This value is the same number as fields in the takeover, userapplication and yell id classes,
   * so different names can reach one number.
   */
  public static int idRef15 = 2131362554;

  public static int idRef16 = 2131362555;

  public static int idRef17 = 2131362679;

  public static int idRef18 = 2131362680;

  public static int idRef19 = 2131362685;

  public static int idRef20 = 2131362706;

  public static int idRef21 = 2131362766;

  private R$id() {
  }
}
