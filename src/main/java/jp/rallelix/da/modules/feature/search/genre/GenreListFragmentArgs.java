/*
 * Holds the required int genreTypeOrdinal navigation argument, read from a Bundle by fromBundle,
 * which is the only creator because the constructor is private. fromBundle fails fast when the key
 * is absent, so every instance carries a value. The getter, equals, hashCode and toString all read
 * that value from the arguments map.
 */
package jp.rallelix.da.modules.feature.search.genre;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GenreListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private GenreListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GenreListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GenreListFragmentArgs result = new GenreListFragmentArgs();
    bundle.setClassLoader(GenreListFragmentArgs.class.getClassLoader());
    // Only the presence of the key is checked; Bundle.getInt returns 0 when the stored value is
    // not an int.
    if (bundle.containsKey("genreTypeOrdinal")) {
      int genreTypeOrdinal;
      genreTypeOrdinal = bundle.getInt("genreTypeOrdinal");
      result.arguments.put("genreTypeOrdinal", genreTypeOrdinal);
    }
    else {
      throw new IllegalArgumentException("Required argument \"genreTypeOrdinal\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public int getGenreTypeOrdinal() {
    // Unboxes the stored Integer, which fromBundle always puts, so the cast never meets null.
    return (int) arguments.get("genreTypeOrdinal");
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
    GenreListFragmentArgs that = (GenreListFragmentArgs) object;
    if (arguments.containsKey("genreTypeOrdinal") != that.arguments.containsKey("genreTypeOrdinal")) {
      return false;
    }
    if (getGenreTypeOrdinal() != that.getGenreTypeOrdinal()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the ordinal; for example, ordinal 2 gives 33.
    result = 31 * result + getGenreTypeOrdinal();
    return result;
  }

  @Override
  public String toString() {
    return "GenreListFragmentArgs{"
        + "genreTypeOrdinal=" + getGenreTypeOrdinal()
        + "}";
  }
}
