/*
 * Creates a navigation action to a viewer destination that carries a non-null EpisodeBuyResult and
 * an isTutorial flag. The static factory builds the nested NavDirections, whose constructor stores
 * both values in a map. getArguments later converts them into a fresh Bundle, choosing Parcelable
 * or Serializable storage by the declared class. equals and hashCode also include the action id.
 */
package jp.rallelix.da.modules.feature.comic;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult;

public class ComicDetailFragmentDirections {
  @NonNull
  public static ActionComicDetailEpisodesFragmentToViewerFragment actionToViewerFragment(
      @NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
    // This factory is the only way in, since the nested constructor is private, so every instance
    // has both keys set.
    return new ActionComicDetailEpisodesFragmentToViewerFragment(episodeBuyResult, isTutorial);
  }

  public static class ActionComicDetailEpisodesFragmentToViewerFragment implements NavDirections {
    private final HashMap values = new HashMap();

    private ActionComicDetailEpisodesFragmentToViewerFragment(
        @NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
      // This is checked at runtime because @NonNull is only an annotation, and a null throws
      // before any value is stored.
      if (episodeBuyResult == null) {
        throw new IllegalArgumentException("Argument \"episodeBuyResult\" is marked as non-null but was passed a null value.");
      }
      this.values.put("episodeBuyResult", episodeBuyResult);
      // The boolean is autoboxed into the map and unboxed when read back by isTutorial and
      // getArguments.
      this.values.put("isTutorial", isTutorial);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes to a returned Bundle leave this object's
      // map untouched.
      Bundle __result = new Bundle();
      if (values.containsKey("episodeBuyResult")) {
        EpisodeBuyResult episodeBuyResult = (EpisodeBuyResult) values.get("episodeBuyResult");
        // The branch is chosen by the declared class, not the value. If EpisodeBuyResult
        // implements Parcelable it is stored as a Parcelable, and a null value also takes this
        // branch. Otherwise it falls back to Serializable, and if neither type applies, this call
        // throws.
        if (Parcelable.class.isAssignableFrom(EpisodeBuyResult.class) || episodeBuyResult == null) {
          __result.putParcelable("episodeBuyResult", (Parcelable) Parcelable.class.cast(episodeBuyResult));
        } else if (Serializable.class.isAssignableFrom(EpisodeBuyResult.class)) {
          __result.putSerializable("episodeBuyResult", (Serializable) Serializable.class.cast(episodeBuyResult));
        } else {
          throw new UnsupportedOperationException(EpisodeBuyResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("isTutorial")) {
        boolean isTutorial = (boolean) values.get("isTutorial");
        __result.putBoolean("isTutorial", isTutorial);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.a;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public EpisodeBuyResult getEpisodeBuyResult() {
      return (EpisodeBuyResult) values.get("episodeBuyResult");
    }

    @SuppressWarnings("unchecked")
    public boolean isTutorial() {
      return (boolean) values.get("isTutorial");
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
      ActionComicDetailEpisodesFragmentToViewerFragment that = (ActionComicDetailEpisodesFragmentToViewerFragment) object;
      if (values.containsKey("episodeBuyResult") != that.values.containsKey("episodeBuyResult")) {
        return false;
      }
      if (getEpisodeBuyResult() != null ? !getEpisodeBuyResult().equals(that.getEpisodeBuyResult()) : that.getEpisodeBuyResult() != null) {
        return false;
      }
      if (values.containsKey("isTutorial") != that.values.containsKey("isTutorial")) {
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
      // Example: an EpisodeBuyResult with hash 5 and isTutorial true give ((31 + 5) * 31 + 1) * 31
      // = 34627, plus the action id.
      int result = 1;
      result = 31 * result + (getEpisodeBuyResult() != null ? getEpisodeBuyResult().hashCode() : 0);
      result = 31 * result + (isTutorial() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionComicDetailEpisodesFragmentToViewerFragment(actionId=" + getActionId() + "){"
          + "episodeBuyResult=" + getEpisodeBuyResult()
          + ", isTutorial=" + isTutorial()
          + "}";
    }
  }
}
