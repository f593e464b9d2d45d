/*
 * Holds ten int id constants in ascending order; fifthId, eighthId and tenthId share values with
 * ids in the search or ranking packages.
 */
package jp.rallelix.da.modules.feature.serialization;

public final class R$id {
  public static int firstId = 2131362057;

  public static int secondId = 2131362143;

  public static int thirdId = 2131362287;

  public static int fourthId = 2131362529;

  public static int fifthId = 2131362555;

  public static int sixthId = 2131362703;

  public static int seventhId = 2131362709;

  public static int eighthId = 2131362741;

  public static int ninthId = 2131362763;

  public static int tenthId = 2131362816;

  private R$id() {
  }
}
