/*
 * Bundles a context, its setup, an option and flags into one immutable record. All four are fixed
 * at construction, and because the constructor checks none of them, nulls pass through.
 */
package component;

import android.content.Context;

import config.IntOption;

import setup.DefaultSetup;

/** A component built over a context with its setup, option and flags. */
public class ProvidedComponent {
    public final Context context;
    public final DefaultSetup setup;
    public final IntOption option;
    public final int flags;

    public ProvidedComponent(Context context, DefaultSetup setup, IntOption option, int flags) {
        this.context = context;
        this.setup = setup;
        this.option = option;
        this.flags = flags;
    }
}
