package markers;

/** Selects DispatchRunnable's map entry constructor. */
public final class EntryMarker {
}
