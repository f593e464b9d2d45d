/*
 * Reads the dalrero screen's required comic id out of a Bundle. The constructor is private, so
 * fromBundle is the only way to get an instance. A missing key or a null value throws
 * IllegalArgumentException, so every instance holds a non-null string. Equality and hashing depend
 * on that one value, and equals also checks that the key is present.
 */
package jp.rallelix.da.modules.feature.dalrero;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DalreroFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DalreroFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DalreroFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DalreroFragmentArgs __result = new DalreroFragmentArgs();
    // The loader is set first so that stored objects unpack with this class's loader.
    bundle.setClassLoader(DalreroFragmentArgs.class.getClassLoader());
    String comicId;
    if (bundle.containsKey("comicId")) {
      comicId = bundle.getString("comicId");
      // A present key mapped to null fails here, separately from the missing-key branch below.
      if (comicId == null) {
        throw new IllegalArgumentException("Argument \"comicId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("comicId", comicId);
    } else {
      throw new IllegalArgumentException("Required argument \"comicId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getComicId() {
    return (String) arguments.get("comicId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    DalreroFragmentArgs that = (DalreroFragmentArgs) object;
    if (arguments.containsKey("comicId") != that.arguments.containsKey("comicId")) {
      return false;
    }
    if (getComicId() != null ? !getComicId().equals(that.getComicId()) : that.getComicId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: comicId "a" (hash 97) gives 31*1+97 = 128.
    result = 31 * result
        + (getComicId() != null ? getComicId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DalreroFragmentArgs{"
        + "comicId=" + getComicId()
        + "}";
  }
}
