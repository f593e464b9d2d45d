/*
 * Builds a navigation action that carries no arguments, using the actionOnly value from this
 * package's id class.
 */
package jp.rallelix.da.modules.feature.takeover;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class TakeoverFragmentDirections {
  @NonNull
  public static NavDirections actionOnly() {
    return new ActionOnlyNavDirections(R$id.actionOnly);
  }
}
