package jp.rallelix.da.modules.feature.giftbox;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * The gift box's way to its history: an action with no arguments.
 */
public class GiftboxFragmentDirections {
  private GiftboxFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGiftboxFragmentToGiftboxHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_giftboxFragment_to_giftboxHistoryFragment);
  }
}
