/*
 * Reads the one required navigation argument, a non-null string under "newcomerFeatureId", from a
 * Bundle and wraps it in an immutable holder with value-based equality. Since the constructor is
 * private, fromBundle is the only factory, and any instance it returns carries a non-null value.
 * getNewcomerFeatureId is the single read path, and equals, hashCode and toString all use it.
 */
package jp.rallelix.da.modules.feature.feature.newcomer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NewcomerFeatureFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; after construction through fromBundle it contains only the
   * "newcomerFeatureId" entry.
   */
  private final HashMap arguments = new HashMap();

  private NewcomerFeatureFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static NewcomerFeatureFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewcomerFeatureFragmentArgs __result = new NewcomerFeatureFragmentArgs();
    // Gives the Bundle this class's loader before reading, so unmarshalling uses a loader that
    // knows the module's classes.
    bundle.setClassLoader(NewcomerFeatureFragmentArgs.class.getClassLoader());
    // Presence is tested separately because getString returns null both for a missing key and for
    // a key holding null or a non-String value. This lets the two failures throw distinct
    // messages.
    if (bundle.containsKey("newcomerFeatureId")) {
      String newcomerFeatureId;
      newcomerFeatureId = bundle.getString("newcomerFeatureId");
      if (newcomerFeatureId == null) { throw new IllegalArgumentException("Argument \"newcomerFeatureId\" is marked as non-null but was passed a null value."); }
      __result.arguments.put("newcomerFeatureId", newcomerFeatureId);
    } else {
      throw new IllegalArgumentException("Required argument \"newcomerFeatureId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNewcomerFeatureId() {
    return (String)arguments.get("newcomerFeatureId");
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
    NewcomerFeatureFragmentArgs that = (NewcomerFeatureFragmentArgs)object;
    // Both instances must agree on whether the key is present before their values are compared.
    if (arguments.containsKey("newcomerFeatureId") != that.arguments.containsKey("newcomerFeatureId")) {
      return false;
    }
    if (getNewcomerFeatureId() != null ? !getNewcomerFeatureId().equals(that.getNewcomerFeatureId()) : that.getNewcomerFeatureId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: for "ab", hashCode is 97 * 31 + 98 = 3105, so the result is 31 * 1 + 3105 = 3136.
    result = 31 * result + (getNewcomerFeatureId() != null ? getNewcomerFeatureId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewcomerFeatureFragmentArgs{"
        + "newcomerFeatureId=" + getNewcomerFeatureId()
        + "}";
  }
}
