// Stand-in for Firebase Messaging's topic sync key (minified).
package com.google.firebase.messaging;

public class r {
    public s_2 a;
}
