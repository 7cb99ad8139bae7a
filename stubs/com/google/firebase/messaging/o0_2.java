// Stand-in for Firebase Messaging's pending intent handler (minified): the intent and its completion.
package com.google.firebase.messaging;

import android.content.Intent;

public class o0_2 {
    public Intent a;
    public final Completion b = new Completion();

    /** Keeps the value it is finished with. */
    public static class Completion {
        public boolean done;
        public Object value;

        public void d(Object value) {
            this.value = value;
            done = true;
        }
    }
}
