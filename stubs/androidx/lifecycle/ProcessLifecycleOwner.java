// Stand-in for AndroidX Lifecycle's process lifecycle owner: its counters and flags under their minified names.
package androidx.lifecycle;

/**
 * Publicly constructible here, unlike AndroidX's, whose single instance comes from get().
 */
public class ProcessLifecycleOwner {
    public int j;
    public int k;
    public boolean l;
    public boolean m;
    public w_2 o = new w_2();
}
