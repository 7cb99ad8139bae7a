package activity;

/** Dispatches back presses to the activity's observers. */
public class BackDispatcher {
}
