/*
 * Reads the required userApplicationId string out of a Bundle and wraps it in a value object. The
 * constructor is private, so fromBundle is the only factory. fromBundle stores the id in the
 * arguments map, and the getter, equality, hashing and toString all read from that map. The key it
 * reads is the same one that UserApplicationFragmentDirections writes into its Bundle.
 */
package jp.rallelix.da.modules.feature.userapplication;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class UserApplicationDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private UserApplicationDetailFragmentArgs() {
  }

  @NonNull
  public static UserApplicationDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UserApplicationDetailFragmentArgs __result = new UserApplicationDetailFragmentArgs();
    bundle.setClassLoader(UserApplicationDetailFragmentArgs.class.getClassLoader());
    // A missing key and a stored null both throw IllegalArgumentException, so a returned instance
    // always holds a non-null id.
    if (bundle.containsKey("userApplicationId")) {
      String userApplicationId;
      userApplicationId = bundle.getString("userApplicationId");
      if (userApplicationId == null) {
        throw new IllegalArgumentException("Argument \"userApplicationId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userApplicationId", userApplicationId);
    } else {
      throw new IllegalArgumentException("Required argument \"userApplicationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserApplicationId() {
    return (String) arguments.get("userApplicationId");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UserApplicationDetailFragmentArgs that = (UserApplicationDetailFragmentArgs) object;
    // Key presence is compared before the values, so an instance without the key never equals one
    // that has it.
    if (arguments.containsKey("userApplicationId") != that.arguments.containsKey("userApplicationId")) {
      return false;
    }
    if (getUserApplicationId() != null ? !getUserApplicationId().equals(that.getUserApplicationId()) : that.getUserApplicationId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the id "b", whose hash is 98, the result is 31*1+98 = 129.
    result = 31 * result + (getUserApplicationId() != null ? getUserApplicationId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "UserApplicationDetailFragmentArgs{"
        + "userApplicationId=" + getUserApplicationId()
        + "}";
  }
}
