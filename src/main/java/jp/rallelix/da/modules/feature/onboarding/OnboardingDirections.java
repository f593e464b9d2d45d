/*
 * Supplies a navigation action with no arguments, built from the actionToOnboarding id, for
 * callers to hand to a navigation controller.
 */
package jp.rallelix.da.modules.feature.onboarding;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class OnboardingDirections {
  @NonNull
  public static NavDirections toOnboarding() {
    return new ActionOnlyNavDirections(R.id.actionToOnboarding);
  }
}
