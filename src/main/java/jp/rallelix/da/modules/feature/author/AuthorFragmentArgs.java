/*
 * Reads and holds the required author id passed to a navigation destination in a Bundle, storing
 * it in a map keyed by the argument name. fromBundle is the only way to build an instance. equals,
 * hashCode and toString read the value back through getAuthorId.
 */
package jp.rallelix.da.modules.feature.author;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AuthorFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private AuthorFragmentArgs() {
  }

  @NonNull
  public static AuthorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AuthorFragmentArgs __result = new AuthorFragmentArgs();
    // The class loader is set before reading so that any custom types in the bundle unparcel with
    // this class's loader.
    bundle.setClassLoader(AuthorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("authorId")) {
      String authorId;
      authorId = bundle.getString("authorId");
      // A key holding null is rejected just like a missing key, so getAuthorId returns non-null on
      // any built instance.
      if (authorId == null) {
        throw new IllegalArgumentException("Argument \"authorId\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("authorId", authorId);
    } else {
      throw new IllegalArgumentException("Required argument \"authorId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getAuthorId() {
    return (String) values.get("authorId");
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
    AuthorFragmentArgs that = (AuthorFragmentArgs) object;
    if (values.containsKey("authorId") != that.values.containsKey("authorId")) {
      return false;
    }
    if (getAuthorId() != null ? !getAuthorId().equals(that.getAuthorId()) : that.getAuthorId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: authorId "a" (hash 97) gives 31 * 1 + 97 = 128.
    result = 31 * result + (getAuthorId() != null ? getAuthorId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AuthorFragmentArgs{"
        + "authorId=" + getAuthorId()
        + "}";
  }
}
