package app;

/** Names an app instance to the Firebase plugins. */
public class AppHandle {
}
