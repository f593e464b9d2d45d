/*
 * Holds the optional missionSheetId navigation argument, rebuilt from a Bundle by fromBundle,
 * which is the only way to create an instance because the constructor is private. The value lives
 * in the arguments map. getMissionSheetId, equals, hashCode and toString all read it from there,
 * so two instances compare by that string alone.
 */
package jp.rallelix.da.modules.feature.mypage.mission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MissionsFragmentArgs implements NavArgs {
  /**
   * After fromBundle this map always holds the missionSheetId key, which may map to null.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private MissionsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static MissionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    MissionsFragmentArgs result = new MissionsFragmentArgs();
    bundle.setClassLoader(MissionsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("missionSheetId")) {
      String missionSheetId;
      missionSheetId = bundle.getString("missionSheetId");
      result.arguments.put("missionSheetId", missionSheetId);
    }
    else {
      // An absent key stores null instead of failing, so the argument is optional and
      // getMissionSheetId then returns null.
      result.arguments.put("missionSheetId", null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getMissionSheetId() {
    return (String) arguments.get("missionSheetId");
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
    MissionsFragmentArgs that = (MissionsFragmentArgs) object;
    if (arguments.containsKey("missionSheetId") != that.arguments.containsKey("missionSheetId")) {
      return false;
    }
    if (getMissionSheetId() != null ? !getMissionSheetId().equals(that.getMissionSheetId()) : that.getMissionSheetId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null id hashes as 0, giving 31, which matches equals treating two null ids as equal.
    result = 31 * result + (getMissionSheetId() != null ? getMissionSheetId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MissionsFragmentArgs{"
        + "missionSheetId=" + getMissionSheetId()
        + "}";
  }
}
