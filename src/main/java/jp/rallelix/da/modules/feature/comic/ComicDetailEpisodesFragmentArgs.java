/*
 * Parses a navigation destination's arguments from a Bundle: a required, non-null comicId and an
 * optional userHash. Both go into a raw map keyed by argument name, and the getters cast them back
 * to String. equals, hashCode and toString all read through those getters, and instances come only
 * from fromBundle.
 */
package jp.rallelix.da.modules.feature.comic;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ComicDetailEpisodesFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private ComicDetailEpisodesFragmentArgs() {
  }

  @NonNull
  public static ComicDetailEpisodesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ComicDetailEpisodesFragmentArgs __result = new ComicDetailEpisodesFragmentArgs();
    bundle.setClassLoader(ComicDetailEpisodesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("comicId")) {
      String comicId;
      comicId = bundle.getString("comicId");
      if (comicId == null) {
        throw new IllegalArgumentException("Argument \"comicId\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("comicId", comicId);
    } else {
      throw new IllegalArgumentException("Required argument \"comicId\" is missing and does not have an android:defaultValue");
    }
    // userHash is optional, and both an absent key and a key holding null store null, so the map
    // holds both keys after every fromBundle.
    if (bundle.containsKey("userHash")) {
      String userHash;
      userHash = bundle.getString("userHash");
      __result.values.put("userHash", userHash);
    } else {
      __result.values.put("userHash", null);
    }
    return __result;
  }

  @NonNull
  public String getComicId() {
    return (String) values.get("comicId");
  }

  @Nullable
  public String getUserHash() {
    return (String) values.get("userHash");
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
    ComicDetailEpisodesFragmentArgs that = (ComicDetailEpisodesFragmentArgs) object;
    // Because fromBundle always stores both keys, these containsKey checks agree for any two built
    // instances, and the value checks decide the result.
    if (values.containsKey("comicId") != that.values.containsKey("comicId")) {
      return false;
    }
    if (getComicId() != null ? !getComicId().equals(that.getComicId()) : that.getComicId() != null) {
      return false;
    }
    if (values.containsKey("userHash") != that.values.containsKey("userHash")) {
      return false;
    }
    if (getUserHash() != null ? !getUserHash().equals(that.getUserHash()) : that.getUserHash() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: comicId "a" (hash 97) and userHash null give (31 * 1 + 97) * 31 + 0 = 3968.
    result = 31 * result + (getComicId() != null ? getComicId().hashCode() : 0);
    result = 31 * result + (getUserHash() != null ? getUserHash().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ComicDetailEpisodesFragmentArgs{"
        + "comicId=" + getComicId()
        + ", userHash=" + getUserHash()
        + "}";
  }
}
