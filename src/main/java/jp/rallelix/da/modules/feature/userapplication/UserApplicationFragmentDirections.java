/*
 * Builds a NavDirections object that carries a required userApplicationId string. The static
 * factory calls the private constructor, which stores the id in a map. getArguments then copies
 * that id into a new Bundle under the key that UserApplicationDetailFragmentArgs.fromBundle reads,
 * so the sending and receiving sides must agree on that key. The action id comes from a constant
 * and takes part in equality and hashing.
 */
package jp.rallelix.da.modules.feature.userapplication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class UserApplicationFragmentDirections {
  @NonNull
  public static ActionToUserApplicationDetailFragment actionToUserApplicationDetail(
      @NonNull String userApplicationId) {
    return new ActionToUserApplicationDetailFragment(userApplicationId);
  }

  public static class ActionToUserApplicationDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToUserApplicationDetailFragment(@NonNull String userApplicationId) {
      // @NonNull is not enforced at runtime, so this explicit check turns a null into
      // IllegalArgumentException when the action is built. Without it, the failure would come
      // later, on the receiving side.
      if (userApplicationId == null) {
        throw new IllegalArgumentException("Argument \"userApplicationId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userApplicationId", userApplicationId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a caller can change the Bundle it gets without
      // affecting this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("userApplicationId")) {
        String userApplicationId = (String) arguments.get("userApplicationId");
        __result.putString("userApplicationId", userApplicationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionUserApplicationFragmentToUserApplicationDetailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserApplicationId() {
      return (String) arguments.get("userApplicationId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToUserApplicationDetailFragment that = (ActionToUserApplicationDetailFragment) object;
      if (arguments.containsKey("userApplicationId") != that.arguments.containsKey("userApplicationId")) {
        return false;
      }
      if (getUserApplicationId() != null ? !getUserApplicationId().equals(that.getUserApplicationId()) : that.getUserApplicationId() != null) {
        return false;
      }
      // Because the action id is part of equality, two actions with equal id strings still differ
      // if their action ids differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserApplicationId() != null ? getUserApplicationId().hashCode() : 0);
      // For the id "b", the first step gives 31*1+98 = 129, and this step gives 31*129 + actionId,
      // which is 3999 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionUserApplicationFragmentToUserApplicationDetailFragment(actionId=" + getActionId() + "){"
          + "userApplicationId=" + getUserApplicationId()
          + "}";
    }
  }
}
