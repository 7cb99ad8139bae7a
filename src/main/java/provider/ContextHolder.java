/*
 * Holds one Android Context in a public field for other code to read.
 */
package provider;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
