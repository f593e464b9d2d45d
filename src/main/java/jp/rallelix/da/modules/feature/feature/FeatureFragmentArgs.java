/*
 * Reads the one required navigation argument, a non-null string stored under "featureId", out of a
 * Bundle and exposes it with value-based equality. The constructor is private, so fromBundle is
 * the only way to get an instance, and it either throws or stores a non-null value. equals,
 * hashCode and toString all read that value through getFeatureId rather than touching the map
 * directly.
 */
package jp.rallelix.da.modules.feature.feature;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FeatureFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; once fromBundle returns, it holds exactly the "featureId"
   * entry.
   */
  private final HashMap arguments = new HashMap();

  private FeatureFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static FeatureFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FeatureFragmentArgs __result = new FeatureFragmentArgs();
    // Gives the Bundle this class's loader before any value is read, so its contents are
    // unmarshalled with a loader that can see the module's classes.
    bundle.setClassLoader(FeatureFragmentArgs.class.getClassLoader());
    // The key is checked first because getString also returns null for an absent key. A missing
    // key and a key holding null (or a non-String, which getString also turns into null) therefore
    // fail with different messages.
    if (bundle.containsKey("featureId")) {
      String featureId;
      featureId = bundle.getString("featureId");
      if (featureId == null) { throw new IllegalArgumentException("Argument \"featureId\" is marked as non-null but was passed a null value."); }
      __result.arguments.put("featureId", featureId);
    } else {
      throw new IllegalArgumentException("Required argument \"featureId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFeatureId() {
    return (String)arguments.get("featureId");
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
    FeatureFragmentArgs that = (FeatureFragmentArgs)object;
    if (arguments.containsKey("featureId") != that.arguments.containsKey("featureId")) {
      return false;
    }
    if (getFeatureId() != null ? !getFeatureId().equals(that.getFeatureId()) : that.getFeatureId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: for "a", whose hashCode is 97, the result is 31 * 1 + 97 = 128.
    result = 31 * result + (getFeatureId() != null ? getFeatureId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeatureFragmentArgs{"
        + "featureId=" + getFeatureId()
        + "}";
  }
}
