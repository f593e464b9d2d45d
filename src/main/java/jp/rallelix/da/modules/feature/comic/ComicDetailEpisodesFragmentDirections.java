/*
 * Callers get an action only through the static factory. It stores both arguments in a map under
 * the same keys that getArguments writes into the Bundle, so the getters, equals, hashCode and the
 * Bundle all read one source. The navigation controller takes the action id and the Bundle to move
 * to the viewer.
 */
package jp.rallelix.da.modules.feature.comic;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult;

/**
 * Builds the navigation action from the episode list toward the viewer, carrying a purchase result
 * and a tutorial flag (the graph's action action_comicDetailEpisodesFragment_to_viewerFragment).
 */
public class ComicDetailEpisodesFragmentDirections {
  private ComicDetailEpisodesFragmentDirections() {
  }

  @NonNull
  public static ActionComicDetailEpisodesFragmentToViewerFragment actionComicDetailEpisodesFragmentToViewerFragment(
      @NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
    return new ActionComicDetailEpisodesFragmentToViewerFragment(episodeBuyResult, isTutorial);
  }

  public static class ActionComicDetailEpisodesFragmentToViewerFragment implements NavDirections {
    private final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionComicDetailEpisodesFragmentToViewerFragment(
        @NonNull EpisodeBuyResult episodeBuyResult, boolean isTutorial) {
      // A null purchase result fails here, when the action is built, before getArguments, equals
      // or hashCode can dereference it.
      if (episodeBuyResult == null) {
        throw new IllegalArgumentException("Argument \"episodeBuyResult\" is marked as non-null but was passed a null value.");
      }
      this.values.put("episodeBuyResult", episodeBuyResult);
      // The boolean is boxed into the raw map, and isTutorial() unboxes it with a cast, which
      // depends on this put always running in the constructor.
      this.values.put("isTutorial", isTutorial);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The purchase result goes into the Bundle as a Parcelable, so this cast throws
      // ClassCastException unless EpisodeBuyResult implements Parcelable.
      __result.putParcelable("episodeBuyResult", (Parcelable) values.get("episodeBuyResult"));
      __result.putBoolean("isTutorial", isTutorial());
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_comicDetailEpisodesFragment_to_viewerFragment;
    }

    @NonNull
    public EpisodeBuyResult getEpisodeBuyResult() {
      return (EpisodeBuyResult) values.get("episodeBuyResult");
    }

    public boolean isTutorial() {
      return (boolean) values.get("isTutorial");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionComicDetailEpisodesFragmentToViewerFragment that = (ActionComicDetailEpisodesFragmentToViewerFragment) object;
      return getEpisodeBuyResult().equals(that.getEpisodeBuyResult()) && isTutorial() == that.isTutorial();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The action id is mixed into the hash but not compared in equals; it is the same for every
      // instance, so equal actions still hash alike. With isTutorial true and result hash h, the
      // value is 31*(31*(31+h)+1)+actionId.
      result = 31 * result + getEpisodeBuyResult().hashCode();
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
