/*
 * Reads the two navigation arguments for the yell detail screen out of an Android Bundle and
 * stores them in a private map keyed by argument name. The constructor is private, so fromBundle
 * is the only way to build an instance. It fails fast when the required item id is missing or
 * null, and it sets the optional application id to null when absent. The getters cast values out
 * of that map, and equals, hashCode and toString all read through them.
 */
package jp.rallelix.da.modules.feature.yell.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class YellDetailFragmentArgs implements NavArgs {
    /**
     * After fromBundle both keys are always present, and the optional one may map to null.
     */
    private final HashMap arguments = new HashMap();

    private YellDetailFragmentArgs() {
    }

    @NonNull
    public static YellDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        YellDetailFragmentArgs __result = new YellDetailFragmentArgs();
        bundle.setClassLoader(YellDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("yellItemId")) {
            String yellItemId;
            yellItemId = bundle.getString("yellItemId");
            // A key that is present but holds null is rejected just like a missing key, so
            // getYellItemId does not return null for a bundle-built instance.
            if (yellItemId == null) {
                throw new IllegalArgumentException("Argument \"yellItemId\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("yellItemId", yellItemId);
        } else {
            throw new IllegalArgumentException("Required argument \"yellItemId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("userApplicationId")) {
            String userApplicationId;
            userApplicationId = bundle.getString("userApplicationId");
            __result.arguments.put("userApplicationId", userApplicationId);
        } else {
            // A missing optional key is stored as null rather than left out, so equals finds the
            // key present on both sides either way.
            __result.arguments.put("userApplicationId", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserApplicationId() {
        return (String) arguments.get("userApplicationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getYellItemId() {
        return (String) arguments.get("yellItemId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        YellDetailFragmentArgs that = (YellDetailFragmentArgs) object;
        if (arguments.containsKey("yellItemId") != that.arguments.containsKey("yellItemId")) {
            return false;
        }
        // Null-safe comparison: two null ids count as equal, while one null and one non-null do
        // not.
        if (getYellItemId() != null ? !getYellItemId().equals(that.getYellItemId()) : that.getYellItemId() != null) {
            return false;
        }
        if (arguments.containsKey("userApplicationId") != that.arguments.containsKey("userApplicationId")) {
            return false;
        }
        if (getUserApplicationId() != null ? !getUserApplicationId().equals(that.getUserApplicationId()) : that.getUserApplicationId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The usual 31-multiplier combination, where a null id adds 0. For example, both ids null
        // gives 31*(31*1+0)+0 = 961.
        result = 31 * result + (getYellItemId() != null ? getYellItemId().hashCode() : 0);
        result = 31 * result + (getUserApplicationId() != null ? getUserApplicationId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "YellDetailFragmentArgs{"
                + "yellItemId=" + getYellItemId()
                + ", userApplicationId=" + getUserApplicationId()
                + "}";
    }
}
