// Stand-in for the emoji metadata repository (minified): the typeface, its metadata and its callback host.
package com.google.firebase.messaging;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class b0_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;
    public Object m;

    public b0_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
