/*
 * Builds the request from the dalrero screen to its write screen. It packs comicId and episodeId
 * into the Bundle that DalreroWriteFragmentArgs.fromBundle reads back. Arguments live in a private
 * map filled once by the constructor, with no setters. The navigation library takes the Bundle
 * from getArguments and the action from getActionId, and both also feed equals and hashCode.
 */
package jp.rallelix.da.modules.feature.dalrero;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Factory for the dalrero write action. comicId is required and episodeId may be null.
 */
public class DalreroFragmentDirections {
  @NonNull
  public static DalreroToWriteAction actionDalreroToWrite(@NonNull String comicId,
      @Nullable String episodeId) {
    return new DalreroToWriteAction(comicId, episodeId);
  }

  public static class DalreroToWriteAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private DalreroToWriteAction(@NonNull String comicId, @Nullable String episodeId) {
      // Checking here makes a null comic id fail when the action is built; the receiving screen's
      // fromBundle would otherwise reject it later, when it reads the Bundle.
      if (comicId == null) {
        throw new IllegalArgumentException("Argument \"comicId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("comicId", comicId);
      this.arguments.put("episodeId", episodeId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("comicId")) {
        String comicId = (String) arguments.get("comicId");
        // putString stores whatever is in the map; the constructor guarantees it is non-null.
        __result.putString("comicId", comicId);
      }
      // Always true, since the constructor is the only writer.
      // DalreroWriteFragmentArgs.fromBundle rejects a Bundle without episodeId but accepts a
      // null value for it.
      if (arguments.containsKey("episodeId")) {
        String episodeId = (String) arguments.get("episodeId");
        __result.putString("episodeId", episodeId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.resourceIdA;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getComicId() {
      return (String) arguments.get("comicId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getEpisodeId() {
      return (String) arguments.get("episodeId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      DalreroToWriteAction that = (DalreroToWriteAction) object;
      if (arguments.containsKey("comicId") != that.arguments.containsKey("comicId")) {
        return false;
      }
      if (getComicId() != null ? !getComicId().equals(that.getComicId()) : that.getComicId() != null) {
        return false;
      }
      // Key presence is compared before values; for objects from this constructor both keys always
      // exist, so these checks only matter in principle.
      if (arguments.containsKey("episodeId") != that.arguments.containsKey("episodeId")) {
        return false;
      }
      if (getEpisodeId() != null ? !getEpisodeId().equals(that.getEpisodeId()) : that.getEpisodeId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result
          + (getComicId() != null ? getComicId().hashCode() : 0);
      // Example: comicId "b" (hash 98) and a null episodeId give 31+98=129, then 31*129+0=3999,
      // then 31*3999 plus the action id.
      result = 31 * result
          + (getEpisodeId() != null ? getEpisodeId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDalreroFragmentToDalreroWriteFragment(actionId=" + getActionId() + "){"
          + "comicId=" + getComicId()
          + ", episodeId=" + getEpisodeId()
          + "}";
    }
  }
}
