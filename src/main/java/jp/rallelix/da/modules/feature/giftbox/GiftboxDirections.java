/*
 * toGiftbox wraps the action id R.id.to_giftbox in an ActionOnlyNavDirections, so navigating with
 * the result passes an empty argument Bundle.
 */
package jp.rallelix.da.modules.feature.giftbox;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class GiftboxDirections {
  @NonNull
  public static NavDirections toGiftbox() {
    return new ActionOnlyNavDirections(R.id.to_giftbox);
  }
}
