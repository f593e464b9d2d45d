/*
 * Reads the required stamprallyId string out of a Bundle and exposes it through a small value
 * object. The constructor is private, so fromBundle is the only way to build an instance.
 * fromBundle fills the arguments map, and the getter, equals, hashCode and toString then read from
 * that map.
 */
package jp.rallelix.da.modules.feature.stamprally;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StamprallyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private StamprallyFragmentArgs() {
  }

  @NonNull
  public static StamprallyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StamprallyFragmentArgs __result = new StamprallyFragmentArgs();
    // The class loader is set before any read so that the bundle unparcels its contents with this
    // class's loader.
    bundle.setClassLoader(StamprallyFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException, so every returned
    // instance holds a non-null id.
    if (bundle.containsKey("stamprallyId")) {
      String stamprallyId;
      stamprallyId = bundle.getString("stamprallyId");
      if (stamprallyId == null) {
        throw new IllegalArgumentException("Argument \"stamprallyId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("stamprallyId", stamprallyId);
    } else {
      throw new IllegalArgumentException("Required argument \"stamprallyId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStamprallyId() {
    return (String) arguments.get("stamprallyId");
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
    StamprallyFragmentArgs that = (StamprallyFragmentArgs) object;
    if (arguments.containsKey("stamprallyId") != that.arguments.containsKey("stamprallyId")) {
      return false;
    }
    // This comparison handles null, but fromBundle never stores null, so in practice it reduces to
    // String equals.
    if (getStamprallyId() != null ? !getStamprallyId().equals(that.getStamprallyId()) : that.getStamprallyId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With the id "a", whose hash is 97, the result is 31*1+97 = 128.
    result = 31 * result + (getStamprallyId() != null ? getStamprallyId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StamprallyFragmentArgs{"
        + "stamprallyId=" + getStamprallyId()
        + "}";
  }
}
