/*
 * Checks, one job kind at a time, that TaskDispatcher built from a target, an argument and a kind
 * number routes the argument to the right action on the target. run() gives back the first
 * argument and runInto() the second, so each test can assert on whichever object the job changed.
 * Most targets are recording objects whose lists or fields show what arrived, and callbacks built
 * as log::add collect into the shared log. The thread test exercises PriorityThreadFactory
 * directly instead of through the dispatcher.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import activity.BackDispatcher;
import activity.BackObserver;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;
import android.os.StrictMode;
import androidx.fragment.app.o0_2;
import app.AppHandle;
import com.google.firebase.messaging.l_2;
import com.google.firebase.messaging.u_2;
import components.DeferredProvider;
import components.LazyProviderSet;
import concurrent.FutureSupport;
import executors.PriorityThreadFactory;
import executors.TaskFuture;
import fonts.TypefaceCallback;
import inject.ValueProvider;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;
import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SpanContext;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.capture.BufferCaptureStrategy;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.cache.PersistingScopeObserver;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import media.UpdateEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import permissions.PermissionListener;
import player.UpdateReceiver;
import support.SharedHandler;
import tasks.TaskSource;
import util.ValueConsumer;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();

    /** Runs the job and gives its first argument. */
    private static <T> T run(T first, Object second, int kind) {
        new TaskDispatcher(first, second, kind).run();
        return first;
    }

    /** Runs the job and gives its second argument. */
    private static <T> T runInto(Object first, T second, int kind) {
        run(first, second, kind);
        return second;
    }

    @Test
    public void typefaceJobReachesTheCallback() {
        // Kind 0 passes the typeface to the callback.
        run((TypefaceCallback) log::add, Typeface.MONOSPACE, 0);
        assertEquals(List.of(Typeface.MONOSPACE), log);
    }

    @Test
    public void permissionJobRemovesTheListener() {
        // Kind 3 removes the given listener from the binding and keeps the others.
        ActivityPluginBinding binding = new ActivityPluginBinding();
        PermissionListener removed = new PermissionListener() { };
        PermissionListener kept = new PermissionListener() { };
        binding.listeners.addAll(List.of(removed, kept));
        assertEquals(List.of(kept), run(binding, removed, 3).listeners);
    }

    @Test
    public void deferredProviderJobSetsTheDelegateOnce() {
        // Kind 4 hands the delegate to the waiting handler, clears the handler and stores the
        // delegate. A second delegate throws IllegalStateException and leaves the first one in
        // place.
        DeferredProvider provider = new DeferredProvider();
        List<ValueProvider> handed = new ArrayList<>();
        provider.handler = handed::add;
        ValueProvider delegate = () -> "value";
        assertNull(run(provider, delegate, 4).handler);
        assertEquals(List.of(delegate), handed);
        assertThrows(IllegalStateException.class, () -> run(provider, (ValueProvider) () -> "other", 4));
        assertSame(delegate, provider.delegate);
    }

    @Test
    public void lazySetJobQueuesProvidersUntilValuesExist() {
        // Kind 5 queues the provider while values is null; once values exists, the provider's
        // value is added to it instead.
        LazyProviderSet set = new LazyProviderSet();
        ValueProvider provider = () -> "value";
        assertEquals(List.of(provider), run(set, provider, 5).providers);
        set.values = new HashSet<>();
        assertEquals(Set.of("value"), run(set, provider, 5).values);
    }

    @Test
    public void intentJobHandsTheIntentOver() {
        Intent intent = new Intent("com.example.MESSAGE");
        // Kind 6 adds the intent to the target's intents list.
        assertEquals(List.of(intent), run(new l_2(), intent, 6).intents);
    }

    @Test
    public void messagingTaskJobCompletesWithResultOrException() {
        // Kind 7 calls the first argument and completes the TaskSource with its result, or with
        // the exception it throws.
        assertEquals("token", runInto((u_2) () -> "token", new TaskSource(), 7).result);
        IOException failure = new IOException();
        assertSame(failure, runInto((u_2) () -> { throw failure; }, new TaskSource(), 7).exception);
    }

    @Test
    public void priorityThreadRunsWorkWithPriorityAndPolicy() throws InterruptedException {
        // The runnable records its thread, the priority read with getThreadPriority(0) for the
        // calling thread, and the policy as text, so the factory must apply both the priority and
        // the policy inside the new thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        int priority = Process.THREAD_PRIORITY_BACKGROUND;
        Thread thread = new PriorityThreadFactory(priority, policy).newThread(() -> log.addAll(List.of(
                Thread.currentThread(), Process.getThreadPriority(0), StrictMode.getThreadPolicy().toString())));
        thread.start();
        // The time limit keeps a stuck thread from hanging the test; the log check then fails
        // instead.
        thread.join(5000);
        assertEquals(List.of(thread, priority, policy.toString()), log);
    }

    @Test
    public void futureJobSetsThePayloadOnceOrFailsIt() {
        // Kind 9 sets the handler's payload from the callable, and a second callable does not
        // replace the first value.
        assertEquals("first", payloadAfter(() -> "first", () -> "second"));
        // A null result is stored as FutureSupport.NULL, which keeps it apart from an unset
        // payload.
        assertSame(FutureSupport.NULL, payloadAfter(() -> null));
        Exception failure = new Exception();
        // A thrown exception is wrapped in a TaskFuture.Failure.
        assertSame(failure, ((TaskFuture.Failure) payloadAfter(() -> { throw failure; })).exception);
    }

    private static Object payloadAfter(Callable<?>... callables) {
        // One handler serves all the callables, so later jobs meet the payload set by earlier
        // ones.
        SharedHandler handler = new SharedHandler(0);
        handler.payload = new TaskFuture();
        for (Callable<?> callable : callables) {
            run(callable, handler, 9);
        }
        return handler.payload.value;
    }

    @Test
    public void embedderJobCopiesInputToOutput() {
        byte[] bytes = {1, 2, 3};
        // Kind 10 copies every byte from the input stream to the output stream.
        assertArrayEquals(bytes, runInto(new ByteArrayInputStream(bytes), new ByteArrayOutputStream(), 10).toByteArray());
    }

    @Test
    public void backObserverJobObservesTheActivityLifecycle() {
        o0_2 activity = Robolectric.buildActivity(o0_2.class).get();
        BackDispatcher dispatcher = new BackDispatcher();
        // Kind 11 adds a BackObserver as the first lifecycle observer, linked to both the
        // dispatcher and the activity.
        BackObserver observer = (BackObserver) run(activity, dispatcher, 11).getLifecycle().observers.get(0);
        assertSame(dispatcher, observer.dispatcher);
        assertSame(activity, observer.activity);
    }

    @Test
    public void valueJobReachesTheConsumer() {
        // Kind 12 passes the value to the consumer.
        run((ValueConsumer) log::add, "value", 12);
        assertEquals(List.of("value"), log);
    }

    @Test
    public void updateJobReachesTheReceiver() {
        UpdateEvent event = new UpdateEvent();
        // Kind 13 passes the event to the receiver.
        run((UpdateReceiver) log::add, event, 13);
        assertEquals(List.of(event), log);
    }

    @Test
    public void forwardingJobsReachTheirTargets() {
        // Kinds 14 and 15 complete a TaskSource with the first argument. Kinds 16 and 17 put the
        // argument into the target's messages list and logger field.
        assertEquals("app", runInto("app", new TaskSource(), 14).result);
        AppHandle app = new AppHandle();
        assertSame(app, runInto(app, new TaskSource(), 15).result);
        assertEquals(List.of("message"), run(new JavaScriptChannel(), "message", 16).messages);
        ILogger logger = new ILogger();
        assertSame(logger, run(new SentryFrameMetricsCollector(), logger, 17).logger);
        NdkScopeObserver ndk = new NdkScopeObserver();
        Object[] ndkValues = {new SpanContext(), new Breadcrumb(), new User()};
        for (int i = 0; i < ndkValues.length; i++) {
            // Kinds 18 to 20 pass the span context, breadcrumb and user to one observer, which
            // records them in that order.
            run(ndk, ndkValues[i], 18 + i);
        }
        assertEquals(List.of(ndkValues), ndk.values);
        File file = new File("segment");
        // Kind 21 adds the file to the strategy's files.
        assertEquals(List.of(file), runInto(file, new BufferCaptureStrategy(), 21).files);
        PersistingScopeObserver scope = new PersistingScopeObserver();
        Runnable task = () -> scope.values.add("ran");
        // Kind 22 runs the task, so "ran" is recorded before any scope value.
        run(task, new ReplayExecutorService(), 22);
        Object[] scopeValues = {new SentryId(), new Contexts(), "transaction", new User(), new SentryLevel(), task};
        for (int i = 0; i < scopeValues.length; i++) {
            // Kinds 23 to 28 hand each value to the scope observer. The Runnable at kind 28 is run
            // rather than stored, which is why "ran" appears a second time.
            run(scope, scopeValues[i], 23 + i);
        }
        Request request = new Request();
        // Kind 99 passes the request to the same observer, so it ends the recorded list.
        run(scope, request, 99);
        assertEquals(List.of("ran", scopeValues[0], scopeValues[1], "transaction", scopeValues[3], scopeValues[4],
                "ran", request), scope.values);
    }
}
