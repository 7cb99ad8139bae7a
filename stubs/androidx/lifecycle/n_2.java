// Stand-in for AndroidX Lifecycle's lifecycle event enum (minified).
package androidx.lifecycle;

public enum n_2 {
    ON_PAUSE,
    ON_STOP
}
