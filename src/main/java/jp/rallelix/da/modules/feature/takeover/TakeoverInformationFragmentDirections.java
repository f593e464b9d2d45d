/*
 * Navigation directions from the takeover information screen: a static factory returns the one
 * action, to the password setting screen, with no arguments.
 */
package jp.rallelix.da.modules.feature.takeover;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class TakeoverInformationFragmentDirections {
  /**
   * The constructor is private, so the class only serves its static factory.
   */
  private TakeoverInformationFragmentDirections() {
  }

  /**
   * To the password setting; no arguments.
   */
  @NonNull
  public static NavDirections actionTakeoverInformationFragmentToTakeoverSetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.actionTakeoverInformationFragmentToTakeoverSetPasswordFragment);
  }
}
