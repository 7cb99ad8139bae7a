// Stand-in for the emoji loader callback (minified): maps font files and keeps what loading hands it.
package android.support.v4.media.session;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.b0_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class b_2 {
    public b0_2 repository;
    public Throwable failure;

    /** Maps the file the uri names, read-only; null when it can't be opened. */
    public static MappedByteBuffer G(Context context, Uri uri) {
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            FileChannel channel = in.getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException e) {
            return null;
        }
    }

    public void I(b0_2 repository) {
        this.repository = repository;
    }

    public void H(Throwable failure) {
        this.failure = failure;
    }
}
