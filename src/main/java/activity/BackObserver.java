/*
 * Holds the back dispatcher, the activity whose lifecycle it watches and a kind number, all fixed
 * at construction and never changed afterwards.
 */
package activity;

/** Observes an activity's lifecycle for a back dispatcher. */
public class BackObserver {
    public final BackDispatcher dispatcher;
    public final BaseActivity activity;
    public final int kind;

    public BackObserver(BackDispatcher dispatcher, BaseActivity activity, int kind) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.kind = kind;
    }
}
