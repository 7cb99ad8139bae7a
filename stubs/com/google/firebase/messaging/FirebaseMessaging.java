// Stand-in for Firebase Messaging's entry point: counts the topic syncs it is asked to start.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public int syncs;

    public void k() {
        syncs++;
    }
}
