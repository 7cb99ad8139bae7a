/*
 * Pairs a handler with a flag, both fixed at construction. Neither is checked, so a null handler
 * is kept.
 */
package handler;

import android.os.Handler;

/** A handler and whether it is used immediately. */
public class HandlerContext {
    public final Handler handler;
    public final boolean immediate;

    public HandlerContext(Handler handler, boolean immediate) {
        this.handler = handler;
        this.immediate = immediate;
    }
}
