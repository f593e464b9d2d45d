/*
 * Gives the onboarding top screen one way forward, to the recommend screen, as a navigation action
 * with no arguments.
 */
package jp.rallelix.da.modules.feature.onboarding;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class OnboardingTopFragmentDirections {
  private OnboardingTopFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOnboardingTopFragmentToOnboardingRecommendFragment() {
    return new ActionOnlyNavDirections(R.id.action_onboardingTopFragment_to_onboardingRecommendFragment);
  }
}
