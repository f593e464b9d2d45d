/*
 * Holds two public static int id constants, and instances cannot be created.
 */
package jp.rallelix.da.modules.feature.onboarding;

public final class R$id {
  public static int actionToOnboarding = 2131361867;

  public static int secondId = 2131362475;

  private R$id() {
  }
}
