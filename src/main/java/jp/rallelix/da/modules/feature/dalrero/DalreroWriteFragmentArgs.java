/*
 * Rebuilds the write screen's arguments from the Bundle made by DalreroToWriteAction.getArguments.
 * comicId is required and must be non-null, while episodeId is optional. The constructor is
 * private, so fromBundle is the only way to build an instance. After fromBundle both keys always
 * exist in the map, so the key-presence checks in equals always agree between two instances.
 * Equality then depends only on the two string values.
 */
package jp.rallelix.da.modules.feature.dalrero;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DalreroWriteFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DalreroWriteFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DalreroWriteFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DalreroWriteFragmentArgs __result = new DalreroWriteFragmentArgs();
    // The loader is set before reading any value.
    bundle.setClassLoader(DalreroWriteFragmentArgs.class.getClassLoader());
    String comicId;
    if (bundle.containsKey("comicId")) {
      comicId = bundle.getString("comicId");
      // A present key mapped to null is rejected, so getComicId never returns null on an instance
      // from fromBundle.
      if (comicId == null) {
        throw new IllegalArgumentException("Argument \"comicId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("comicId", comicId);
    } else {
      throw new IllegalArgumentException("Required argument \"comicId\" is missing and does not have an android:defaultValue");
    }
    String episodeId;
    // Unlike comicId, a null episodeId passes, and a missing one (the route without an episode)
    // reads as the graph's default, null.
    if (bundle.containsKey("episodeId")) {
      episodeId = bundle.getString("episodeId");
      __result.arguments.put("episodeId", episodeId);
    } else {
      // Storing the key explicitly makes an instance from a Bundle without episodeId equal to one
      // from a Bundle mapping it to null.
      __result.arguments.put("episodeId", null);
    }
    return __result;
  }

  @NonNull
  public String getComicId() {
    return (String) arguments.get("comicId");
  }

  @Nullable
  public String getEpisodeId() {
    return (String) arguments.get("episodeId");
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
    DalreroWriteFragmentArgs that = (DalreroWriteFragmentArgs) object;
    if (arguments.containsKey("comicId") != that.arguments.containsKey("comicId")) {
      return false;
    }
    if (getComicId() != null ? !getComicId().equals(that.getComicId()) : that.getComicId() != null) {
      return false;
    }
    if (arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
      return false;
    }
    if (getEpisodeId() != null ? !getEpisodeId().equals(that.getEpisodeId()) : that.getEpisodeId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result
        + (getComicId() != null ? getComicId().hashCode() : 0);
    // Example: a comic id hashing to h with a null episodeId gives 31*(31+h)+0.
    result = 31 * result
        + (getEpisodeId() != null ? getEpisodeId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DalreroWriteFragmentArgs{"
        + "comicId=" + getComicId()
        + ", episodeId=" + getEpisodeId()
        + "}";
  }
}
