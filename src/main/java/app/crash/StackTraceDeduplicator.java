/*
 * Shortens stack traces by collapsing back-to-back repeats of the same block of frames, as deep
 * recursion produces. collapseRepeats walks the frames once and remembers in a map the last index
 * where each frame began a step. When a frame was seen before and the frames from that earlier
 * index up to now appear again right after, the whole block counts as one repeat.
 */
package app.crash;

import java.util.HashMap;
import java.util.Map;

public class StackTraceDeduplicator implements StackTraceTrimmer {
    /**
     * Number of consecutive copies of a repeated block to keep; with 1 or less, every repeat after
     * the first occurrence is dropped.
     */
    private final int maxRepeats;

    public StackTraceDeduplicator(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    /**
     * True when els[begin..end) is followed directly by an identical block els[end..end+step), and
     * false if that block would run past the array; for A B A B with begin 0 and end 2 it compares
     * A with A and B with B.
     */
    private static boolean isRepeatingSequence(StackTraceElement[] els, int begin, int end) {
        int step = end - begin;
        if (end + step > els.length) return false;
        for (int i = 0; i < step; i++) {
            StackTraceElement first = els[begin + i];
            StackTraceElement second = els[end + i];
            if (!first.equals(second)) return false;
        }
        return true;
    }

    // Keeps at most maxRepeats consecutive copies of any repeating sequence of frames.
    private static StackTraceElement[] collapseRepeats(StackTraceElement[] els, int maxRepeats) {
        Map<StackTraceElement, Integer> lastSeen = new HashMap();
        // Sized to the input because the output can only be the same length or shorter.
        StackTraceElement[] deduplicated = new StackTraceElement[els.length];
        int count = 0;
        // Copies of the current block kept so far, reset to 1 whenever a single frame is copied on
        // its own.
        int repeatCount = 1;

        int i;
        int j;
        for (i = 0; i < els.length; i = j + 1) {
            StackTraceElement el = els[i];
            Integer prevIndex = lastSeen.get(el);
            if (prevIndex != null && isRepeatingSequence(els, prevIndex.intValue(), i)) {
                int step = i - prevIndex.intValue();
                // With maxRepeats 2 and frames A B A B A B, indexes 0 and 1 are copied singly, the
                // block at 2 is the second copy and is kept, and the block at 4 is dropped, giving
                // A B A B.
                if (repeatCount < maxRepeats) {
                    System.arraycopy(els, i, deduplicated, count, step);
                    count += step;
                    repeatCount++;
                }
                // Moves the loop past the whole block, whether it was copied or dropped.
                j = i + step - 1;
            } else {
                deduplicated[count] = els[i];
                count++;
                repeatCount = 1;
                j = i;
            }

            lastSeen.put(el, Integer.valueOf(i));
        }

        // Trims the working array down to the frames actually kept.
        StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(deduplicated, 0, result, 0, count);
        return result;
    }

    @Override
    public StackTraceElement[] deduplicate(StackTraceElement[] els) {
        StackTraceElement[] deduplicated = collapseRepeats(els, this.maxRepeats);
        // Equal lengths mean nothing was removed, so the caller's own array is returned.
        return deduplicated.length < els.length ? deduplicated : els;
    }
}
