/*
 * Builds the two navigation requests that leave the comic detail screen: one to an episode list
 * and one to a viewer. Each static factory checks its required values and returns an action object
 * that keeps its arguments in a private map. The navigation library calls getArguments to pack
 * that map into a Bundle and getActionId to choose the graph action. Equality and hashing cover
 * every stored argument plus the action id, so two separately built requests with the same values
 * compare equal.
 */
package jp.rallelix.da.modules.feature.comic;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult;

public class ComicDetailFragmentDirections2 {
  /**
   * Factory for the episode-list action. Only comicId is set here; userHash stays absent until
   * setUserHash is called on the returned object, which hands back the same instance for chaining.
   */
  @NonNull
  public static ComicDetailToEpisodesAction actionComicDetailToEpisodes(@NonNull String comicId) {
    return new ComicDetailToEpisodesAction(comicId);
  }

  /**
   * Factory for the viewer action. It has no setters, so both values are fixed once the object is
   * built.
   */
  @NonNull
  public static ComicDetailToViewerAction actionComicDetailToViewer(
      @NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
    return new ComicDetailToViewerAction(episodeBuyResult, isTutorial);
  }

  public static class ComicDetailToEpisodesAction implements NavDirections {
    /**
     * Raw map so a String and other types can share it, with each getter casting back. Whether a
     * key is present matters as well as its value, because equals compares key presence
     * separately.
     */
    private final HashMap arguments = new HashMap();

    private ComicDetailToEpisodesAction(@NonNull String comicId) {
      // The explicit check is needed because @NonNull is only an annotation and the language does
      // not enforce it, so a null would otherwise be stored and surface later.
      if (comicId == null) {
        throw new IllegalArgumentException("Argument \"comicId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("comicId", comicId);
    }

    /**
     * Passing null still records the key. Such an action is then unequal to one where the setter
     * was never called, even though both return null from getUserHash and give the same hash.
     */
    @NonNull
    public ComicDetailToEpisodesAction setUserHash(@Nullable String userHash) {
      this.arguments.put("userHash", userHash);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("comicId")) {
        String comicId = (String) arguments.get("comicId");
        __result.putString("comicId", comicId);
      }
      // Both branches write userHash, so the Bundle always holds that key, mapped to null when the
      // setter was never used; a receiver testing for the key finds it either way.
      if (arguments.containsKey("userHash")) {
        String userHash = (String) arguments.get("userHash");
        __result.putString("userHash", userHash);
      } else {
        __result.putString("userHash", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.resourceIdB;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getComicId() {
      return (String) arguments.get("comicId");
    }

    @Nullable
    public String getUserHash() {
      return (String) arguments.get("userHash");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ComicDetailToEpisodesAction that = (ComicDetailToEpisodesAction) object;
      // Key presence is compared before values, so an action holding a key mapped to null is
      // unequal to one lacking the key.
      if (arguments.containsKey("comicId") != that.arguments.containsKey("comicId")) {
        return false;
      }
      if (getComicId() != null ? !getComicId().equals(that.getComicId()) : that.getComicId() != null) {
        return false;
      }
      if (arguments.containsKey("userHash") != that.arguments.containsKey("userHash")) {
        return false;
      }
      if (getUserHash() != null ? !getUserHash().equals(that.getUserHash()) : that.getUserHash() != null) {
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
      // The hash is a 31-based fold starting at 1 and wrapping on int overflow. Example: comicId
      // "a" (hash 97) and no userHash gives 31*1+97=128, then 31*128+0=3968, then 31*3968 plus the
      // action id.
      result = 31 * result + (getComicId() != null ? getComicId().hashCode() : 0);
      result = 31 * result + (getUserHash() != null ? getUserHash().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionComicDetailFragmentToComicDetailEpisodesFragment(actionId=" + getActionId() + "){"
          + "comicId=" + getComicId()
          + ", userHash=" + getUserHash()
          + "}";
    }
  }

  public static class ComicDetailToViewerAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * isTutorial is a primitive and is autoboxed to a Boolean in the map; the constructor always
     * stores both keys.
     */
    private ComicDetailToViewerAction(@NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
      if (episodeBuyResult == null) {
        throw new IllegalArgumentException("Argument \"episodeBuyResult\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("episodeBuyResult", episodeBuyResult);
      this.arguments.put("isTutorial", isTutorial);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("episodeBuyResult")) {
        EpisodeBuyResult episodeBuyResult = (EpisodeBuyResult) arguments.get("episodeBuyResult");
        // The test is on the declared class, not on the value. A Parcelable type, or a null value
        // of any type, goes through putParcelable; otherwise Serializable is used; if neither
        // applies, every call to getArguments throws.
        if (Parcelable.class.isAssignableFrom(EpisodeBuyResult.class) || episodeBuyResult == null) {
          __result.putParcelable("episodeBuyResult", (Parcelable) Parcelable.class.cast(episodeBuyResult));
        } else if (Serializable.class.isAssignableFrom(EpisodeBuyResult.class)) {
          __result.putSerializable("episodeBuyResult", (Serializable) Serializable.class.cast(episodeBuyResult));
        } else {
          throw new UnsupportedOperationException(EpisodeBuyResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("isTutorial")) {
        // The key is always present because the constructor stores it, so unboxing here cannot
        // meet a missing value.
        boolean isTutorial = (boolean) arguments.get("isTutorial");
        __result.putBoolean("isTutorial", isTutorial);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.resourceIdC;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EpisodeBuyResult getEpisodeBuyResult() {
      return (EpisodeBuyResult) arguments.get("episodeBuyResult");
    }

    @SuppressWarnings("unchecked")
    public boolean isTutorial() {
      // This unboxes the stored Boolean. The constructor always stores it, so there is no null to
      // unbox on any instance.
      return (boolean) arguments.get("isTutorial");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ComicDetailToViewerAction that = (ComicDetailToViewerAction) object;
      if (arguments.containsKey("episodeBuyResult") != that.arguments.containsKey("episodeBuyResult")) {
        return false;
      }
      if (getEpisodeBuyResult() != null ? !getEpisodeBuyResult().equals(that.getEpisodeBuyResult()) : that.getEpisodeBuyResult() != null) {
        return false;
      }
      if (arguments.containsKey("isTutorial") != that.arguments.containsKey("isTutorial")) {
        return false;
      }
      if (isTutorial() != that.isTutorial()) {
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
      result = 31 * result + (getEpisodeBuyResult() != null ? getEpisodeBuyResult().hashCode() : 0);
      // true adds 1 and false adds 0 at this step of the fold.
      result = 31 * result + (isTutorial() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionComicDetailFragmentToViewerFragment(actionId=" + getActionId() + "){"
          + "episodeBuyResult=" + getEpisodeBuyResult()
          + ", isTutorial=" + isTutorial()
          + "}";
    }
  }
}
