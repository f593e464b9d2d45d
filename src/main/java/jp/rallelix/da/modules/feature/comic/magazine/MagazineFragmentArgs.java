/*
 * Reads the magazine screen's single argument out of a Bundle and exposes it through a getter. The
 * constructor is private, so fromBundle is the only way to get an instance. A Bundle that lacks
 * the key, or maps it to null, makes fromBundle throw IllegalArgumentException. Because of this,
 * every instance holds a non-null string.
 */
package jp.rallelix.da.modules.feature.comic.magazine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MagazineFragmentArgs implements NavArgs {
  /**
   * Despite its name, this field is the argument map; it stores the value under the key
   * "magazineId", and getMagazineId reads it back.
   */
  private final HashMap magazineId = new HashMap();

  private MagazineFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static MagazineFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MagazineFragmentArgs __result = new MagazineFragmentArgs();
    // Sets the loader the Bundle uses to unpack stored objects, before any value is read.
    bundle.setClassLoader(MagazineFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("magazineId")) {
      String magazineId;
      magazineId = bundle.getString("magazineId");
      // A present key mapped to null is rejected the same way as a missing key, so getMagazineId
      // never returns null for an instance built here.
      if (magazineId == null) {
        throw new IllegalArgumentException("Argument \"magazineId\" is marked as non-null but was passed a null value.");
      }
      __result.magazineId.put("magazineId", magazineId);
    } else {
      throw new IllegalArgumentException("Required argument \"magazineId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMagazineId() {
    return (String) magazineId.get("magazineId");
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
    MagazineFragmentArgs that = (MagazineFragmentArgs) object;
    if (magazineId.containsKey("magazineId") != that.magazineId.containsKey("magazineId")) {
      return false;
    }
    if (getMagazineId() != null ? !getMagazineId().equals(that.getMagazineId()) : that.getMagazineId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a string whose hash is h gives 31*1+h = 31+h.
    result = 31 * result + (getMagazineId() != null ? getMagazineId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MagazineFragmentArgs{"
        + "magazineId=" + getMagazineId()
        + "}";
  }
}
