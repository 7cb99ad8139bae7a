// Stand-in for Firebase Messaging's background task (minified): the caller supplies the work.
package com.google.firebase.messaging;

public interface u_2 {
    Object a() throws Exception;
}
