// Stand-in for Firebase Messaging's topic operation queue (minified).
package com.google.firebase.messaging;

import java.util.ArrayDeque;

public class s_2 {
    public final ArrayDeque<String> operations = new ArrayDeque<>();
    public FirebaseMessaging e;

    /** Whether operations are waiting. */
    public boolean b() {
        return !operations.isEmpty();
    }
}
