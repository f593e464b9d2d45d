/*
 * Holds the required non-null magazineId string argument for a navigation destination, read from a
 * Bundle by fromBundle, which is the only creator because the constructor is private. A missing
 * key or a null value throws IllegalArgumentException. So each instance holds one non-null string
 * in the arguments map, and getMagazineId, equals, hashCode and toString all read it from there.
 */
package jp.rallelix.da.modules.feature.serialization.magazine.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SerializationMagazineDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SerializationMagazineDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SerializationMagazineDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SerializationMagazineDetailFragmentArgs result = new SerializationMagazineDetailFragmentArgs();
    // Set before any read, so values the bundle unparcels resolve through this class's loader.
    bundle.setClassLoader(SerializationMagazineDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("magazineId")) {
      String magazineId;
      magazineId = bundle.getString("magazineId");
      // getString also yields null for a value of another type, so such input fails here too.
      if (magazineId == null) {
        throw new IllegalArgumentException("Argument \"magazineId\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("magazineId", magazineId);
    }
    else {
      throw new IllegalArgumentException("Required argument \"magazineId\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMagazineId() {
    return (String) arguments.get("magazineId");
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
    SerializationMagazineDetailFragmentArgs that = (SerializationMagazineDetailFragmentArgs) object;
    if (arguments.containsKey("magazineId") != that.arguments.containsKey("magazineId")) {
      return false;
    }
    // Compares by string content, so instances from different bundles with the same id are equal
    // and share a hash.
    if (getMagazineId() != null ? !getMagazineId().equals(that.getMagazineId()) : that.getMagazineId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For magazineId "ab", hashCode is 97*31+98 = 3105, so the result is 3136.
    result = 31 * result + (getMagazineId() != null ? getMagazineId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SerializationMagazineDetailFragmentArgs{"
        + "magazineId=" + getMagazineId()
        + "}";
  }
}
