/*
 * Checks that HandlerFactory.createHandler returns a Handler bound to the given looper whose
 * messages are asynchronous. It checks this once at the running SDK level and once with SDK_INT
 * forced to 27, and both checks go through one helper that sends a real message.
 */
package handler;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {
    @Test
    public void createsAnAsyncHandlerOnTheLooperOnEverySdk() {
        assertAsyncOnMainLooper(HandlerFactory.createHandler(Looper.getMainLooper()));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so reflection is used to overwrite it, and the finally
        // block puts the real value back so that later tests in the same JVM don't run at 27.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            assertAsyncOnMainLooper(HandlerFactory.createHandler(Looper.getMainLooper()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void assertAsyncOnMainLooper(Handler handler) {
        assertSame(Looper.getMainLooper(), handler.getLooper());
        // The async flag is only set when the handler enqueues the message, so sending a message
        // is the way to observe it.
        Message message = Message.obtain();
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
        // Removes the message again so it doesn't stay queued on the shared main looper and run
        // during another test.
        handler.removeCallbacksAndMessages(null);
    }
}
