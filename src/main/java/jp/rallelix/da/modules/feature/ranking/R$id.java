/*
 * Holds five int id constants, some sharing values with the search package's ids, such as firstId.
 */
package jp.rallelix.da.modules.feature.ranking;

public final class R$id {
  public static int firstId = 2131361937;

  public static int secondId = 2131362554;

  public static int thirdId = 2131362708;

  public static int fourthId = 2131362766;

  public static int fifthId = 2131362816;

  private R$id() {
  }
}
