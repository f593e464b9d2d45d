/*
 * Holds thirty-one public static int id constants in ascending order of value for code in the
 * search package to read. A private constructor blocks instances, and several values also appear
 * in other packages' id holders.
 */
package jp.rallelix.da.modules.feature.search;

public final class R$id {
  /**
   * Same value as firstId in the ranking package, so both names refer to one id.
   */
  public static int firstId = 2131361937;

  public static int secondId = 2131362015;

  public static int thirdId = 2131362026;

  public static int fourthId = 2131362032;

  public static int fifthId = 2131362033;

  public static int sixthId = 2131362038;

  public static int seventhId = 2131362049;

  public static int eighthId = 2131362116;

  public static int ninthId = 2131362130;

  public static int tenthId = 2131362179;

  public static int eleventhId = 2131362180;

  public static int twelfthId = 2131362492;

  /**
   * Shares its value with fifthId in the serialization package.
   */
  public static int thirteenthId = 2131362555;

  public static int fourteenthId = 2131362560;

  public static int fifteenthId = 2131362561;

  public static int sixteenthId = 2131362566;

  public static int seventeenthId = 2131362579;

  public static int eighteenthId = 2131362598;

  public static int nineteenthId = 2131362599;

  public static int twentiethId = 2131362600;

  public static int twentyFirstId = 2131362601;

  /**
   * twentySecondId through twentyEighthId run consecutively, seven values one apart.
   */
  public static int twentySecondId = 2131362604;

  public static int twentyThirdId = 2131362605;

  public static int twentyFourthId = 2131362606;

  public static int twentyFifthId = 2131362607;

  public static int twentySixthId = 2131362608;

  public static int twentySeventhId = 2131362609;

  public static int twentyEighthId = 2131362610;

  /**
   * Shares its value with eighthId in the serialization package.
   */
  public static int twentyNinthId = 2131362741;

  public static int thirtiethId = 2131362760;

  /**
   * Shares its value with fourthId in the ranking package.
   */
  public static int thirtyFirstId = 2131362766;

  private R$id() {
  }
}
