/*
 * Rebuilds the viewer screen's two required arguments, an episode purchase result and a tutorial
 * flag, from a Bundle. It reads the same keys that ComicDetailToViewerAction.getArguments writes.
 * The constructor is private, so every instance comes from fromBundle, which throws if either key
 * is missing or the purchase result is null. Getters then read from the private map, and equality
 * and hashing use both values.
 */
package jp.rallelix.da.modules.feature.comic.viewer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult;

public class ViewerFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ViewerFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ViewerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ViewerFragmentArgs __result = new ViewerFragmentArgs();
    // The loader must be set before reading, so that an app type such as EpisodeBuyResult, stored
    // as Parcelable or Serializable, can be resolved when the Bundle unpacks it.
    bundle.setClassLoader(ViewerFragmentArgs.class.getClassLoader());
    EpisodeBuyResult episodeBuyResult;
    boolean isTutorial;
    if (bundle.containsKey("episodeBuyResult")) {
      // The check is on the class, not the value. The untyped get reads either stored form back,
      // and a stored value of some other type would fail at the cast with ClassCastException.
      if (Parcelable.class.isAssignableFrom(EpisodeBuyResult.class) || Serializable.class.isAssignableFrom(EpisodeBuyResult.class)) {
        episodeBuyResult = (EpisodeBuyResult) bundle.get("episodeBuyResult");
      } else {
        throw new UnsupportedOperationException(EpisodeBuyResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // The key exists but holds null; this is rejected like a missing key, keeping
      // getEpisodeBuyResult non-null.
      if (episodeBuyResult == null) {
        throw new IllegalArgumentException("Argument \"episodeBuyResult\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("episodeBuyResult", episodeBuyResult);
    } else {
      throw new IllegalArgumentException("Required argument \"episodeBuyResult\" is missing and does not have an android:defaultValue");
    }
    // The presence check matters because getBoolean returns false for a missing key, which would
    // silently turn an absent flag into false.
    if (bundle.containsKey("isTutorial")) {
      isTutorial = bundle.getBoolean("isTutorial");
      __result.arguments.put("isTutorial", isTutorial);
    } else {
      throw new IllegalArgumentException("Required argument \"isTutorial\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public EpisodeBuyResult getEpisodeBuyResult() {
    return (EpisodeBuyResult) arguments.get("episodeBuyResult");
  }

  @SuppressWarnings("unchecked")
  public boolean isTutorial() {
    // fromBundle always stores this key, so the unboxing cannot meet null.
    return (boolean) arguments.get("isTutorial");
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
    ViewerFragmentArgs that = (ViewerFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getEpisodeBuyResult() != null ? getEpisodeBuyResult().hashCode() : 0);
    // Example: if the purchase result hashes to h and the flag is true, the result is 31*(31+h)+1.
    result = 31 * result + (isTutorial() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ViewerFragmentArgs{"
        + "episodeBuyResult=" + getEpisodeBuyResult()
        + ", isTutorial=" + isTutorial()
        + "}";
  }
}
