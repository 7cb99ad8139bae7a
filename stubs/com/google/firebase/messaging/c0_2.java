// Stand-in for Firebase Messaging's topics store (minified): preferences, key, separator and queue.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public class c0_2 {
    public SharedPreferences j;
    public String k;
    public String l;
    public final ArrayDeque<String> m = new ArrayDeque<>();
}
