/*
 * Holds the required non-null tagId string argument, read from a Bundle by fromBundle, which is
 * the only creator because the constructor is private. A missing key and a null value both throw
 * IllegalArgumentException. So every instance holds a non-null tagId, which equals, hashCode and
 * toString read through getTagId.
 */
package jp.rallelix.da.modules.feature.search.tagsearch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TagFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TagFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TagFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TagFragmentArgs result = new TagFragmentArgs();
    bundle.setClassLoader(TagFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tagId")) {
      String tagId;
      tagId = bundle.getString("tagId");
      // A key present with a null value, or with a non-String value that getString returns as
      // null, is rejected here.
      if (tagId == null) {
        throw new IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("tagId", tagId);
    }
    else {
      throw new IllegalArgumentException("Required argument \"tagId\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTagId() {
    return (String) arguments.get("tagId");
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
    TagFragmentArgs that = (TagFragmentArgs) object;
    if (arguments.containsKey("tagId") != that.arguments.containsKey("tagId")) {
      return false;
    }
    if (getTagId() != null ? !getTagId().equals(that.getTagId()) : that.getTagId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For tagId "a", whose hashCode is 97, the result is 31 + 97 = 128.
    result = 31 * result + (getTagId() != null ? getTagId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TagFragmentArgs{"
        + "tagId=" + getTagId()
        + "}";
  }
}
