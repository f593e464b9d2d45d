/*
 * Turns a Throwable and its chain of causes into a linked chain of plain objects, each holding the
 * class name, localized message and a stack trace passed through the given trimmer.
 */
package app.crash;

import androidx.annotation.Nullable;

import java.util.Stack;

public class WrappedThrowable {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    @Nullable
    public final WrappedThrowable cause;

    private WrappedThrowable(String message, String className, StackTraceElement[] stackTrace, @Nullable WrappedThrowable cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static WrappedThrowable wrap(Throwable t, StackTraceTrimmer deduplicator) {
        // Causes are pushed first so the innermost one is popped and built first, letting each
        // outer wrapper take the already built inner one as its cause; a null input gives null.
        Stack<Throwable> styx = new Stack();
        while (t != null) {
            styx.push(t);
            t = t.getCause();
        }

        WrappedThrowable wrapped = null;
        while (!styx.isEmpty()) {
            t = (Throwable) styx.pop();
            wrapped = new WrappedThrowable(t.getLocalizedMessage(), t.getClass().getName(), deduplicator.deduplicate(t.getStackTrace()), wrapped);
        }
        return wrapped;
    }
}
