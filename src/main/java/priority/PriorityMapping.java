package priority;

import tracking.FirebaseTrackable;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * A class that contains mappings between
 * {@link FirebaseTrackable} and its integer value.
 */
public final class PriorityMapping {
    /**
     * These two maps must stay exact inverses, so each int value must be unique. A new constant
     * needs one entry in valueByPriority, and the loop mirrors it.
     */
    private static SparseArray<FirebaseTrackable> priorityByValue = new SparseArray<>();
    private static HashMap<FirebaseTrackable, Integer> valueByPriority = new HashMap<>();

    static {
        valueByPriority.put(FirebaseTrackable.DEFAULT, 0);
        valueByPriority.put(FirebaseTrackable.VERY_LOW, 1);
        valueByPriority.put(FirebaseTrackable.HIGHEST, 2);

        // HashMap iteration order is unspecified. SparseArray.append still keeps its keys sorted
        // when given an out-of-order key.
        for (FirebaseTrackable t : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(t), t);
        }
    }

    /**
     * Converts the enum priority to int.
     * @param priority The FirebaseTrackable priority to be converted.
     * @return Value of the int priority
     * @throws IllegalStateException if the priority has no mapping in the PriorityMapping.
     */
    public static int toValue(@NonNull FirebaseTrackable priority) {
        // An enum constant with no entry above reaches the exception below.
        Integer value = valueByPriority.get(priority);
        if (value != null) {
            return value.intValue();
        }

        throw new IllegalStateException(
                "PriorityMapping is missing known Priority value " + priority);
    }

    /**
     * Converts the int priority to enum.
     * @param value The int priority value
     * @return The FirebaseTrackable priority
     * @throws IllegalArgumentException if the value did not correspond to any Priority.
     */
    @NonNull
    public static FirebaseTrackable fromValue(int value) {
        // Any value other than 0, 1 or 2 gets null from the SparseArray and is rejected.
        FirebaseTrackable toReturn = priorityByValue.get(value);
        if (toReturn != null) {
            return toReturn;
        }
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
