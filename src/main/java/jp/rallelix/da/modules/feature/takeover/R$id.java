/*
 * Holds thirty-six public static int id references, and its private constructor blocks
 * instantiation.
 */
package jp.rallelix.da.modules.feature.takeover;

public final class R$id {
  /**
   * TakeoverFragmentDirections reads this field and wraps it as the id of an argument-free
   * navigation action. The other fields are named only by their position.
   */
  public static int actionOnly = 2131361869;

  /**
   * None of these fields are final, so reassigning one changes what every later reader gets,
   * including the directions class.
   */
  public static int idRef2 = 2131361938;

  public static int idRef3 = 2131361985;

  public static int idRef4 = 2131361991;

  public static int idRef5 = 2131362011;

  public static int idRef6 = 2131362014;

  public static int idRef7 = 2131362066;

  public static int idRef8 = 2131362067;

  public static int idRef9 = 2131362075;

  public static int idRef10 = 2131362077;

  public static int idRef11 = 2131362101;

  public static int idRef12 = 2131362117;

  public static int idRef13 = 2131362130;

  public static int idRef14 = 2131362234;

  public static int idRef15 = 2131362235;

  public static int idRef16 = 2131362281;

  public static int idRef17 = 2131362293;

  public static int idRef18 = 2131362386;

  public static int idRef19 = 2131362502;

  public static int idRef20 = 2131362503;

  public static int idRef21 = 2131362504;

  public static int idRef22 = 2131362505;

  public static int idRef23 = 2131362506;

  public static int idRef24 = 2131362520;

  public static int idRef25 = 2131362555;

  public static int idRef26 = 2131362633;

  public static int idRef27 = 2131362734;

  public static int idRef28 = 2131362763;

  /**
   * This value is the same number as fields in the stamprally, userapplication and yell id
   * classes, so different names can reach the same number.
   */
  public static int idRef29 = 2131362766;

  public static int idRef30 = 2131362810;

  public static int idRef31 = 2131362811;

  public static int idRef32 = 2131362812;

  public static int idRef33 = 2131362813;

  public static int idRef34 = 2131362814;

  public static int idRef35 = 2131362826;

  public static int idRef36 = 2131362853;

  private R$id() {
  }
}
