// Stand-in for AndroidX Lifecycle's lifecycle registry (minified): keeps the events and observers it is handed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public final List<n_2> events = new ArrayList<>();
    public final List<Object> observers = new ArrayList<>();

    public void e(n_2 event) {
        events.add(event);
    }

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
