/*
 * Called with the loader that asks to continue loading.
 */
package source;

public interface SequenceableLoaderCallback {
    void onContinueLoadingRequested(SequenceableLoader source);
}
