/*
 * Robolectric tests for DispatchRunnable, which picks an action by an integer type code and
 * applies it to the target it was built with. Each test builds a small target, runs the job on the
 * test thread through run or countAfter, and checks the target's fields or the shared log list,
 * which records which callbacks ran and in what order. Two tests use other constructors: one takes
 * a map entry with an EntryMarker, the other an InternalPlayer with a DeliveredMessage. The
 * recreate test also overrides Build.VERSION.SDK_INT and drains the main looper.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.support.v4.media.session.b_2;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.n_2;
import audio.AudioOutput;
import audio.AudioRenderer;
import callbacks.CallbackDispatcher;
import callbacks.PendingRunnableHolder;
import channels.ResultHolder;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.b0_2;
import com.google.firebase.messaging.c0_2;
import com.google.firebase.messaging.o0_2;
import com.google.firebase.messaging.r;
import com.google.firebase.messaging.s_2;
import countdown.PendingCountdown;
import counters.PendingCounter;
import deferred.DeferredAction;
import emoji.FontMetadataLoader;
import handlers.CallbackHandler;
import io.flutter.plugin.platform.PlatformViewsController;
import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.logger.LoggerBatchProcessor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import markers.EntryMarker;
import media.TaggedDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import playback.BoundCallback;
import playback.PlaybackAnalytics;
import player.DeliveredMessage;
import player.InternalPlayer;
import player.PlaybackFailure;
import queued.QueuedTask;
import queueing.TaskQueue;
import recreate.RecreateCallbacks;
import recreate.RecreateSupport;
import rendering.RenderTarget;
import sessions.Session;
import sessions.SessionOwner;
import tasks.TaskCompletion;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty log.
     */
    private final List<Object> log = new ArrayList<>();

    /** Runs the job and gives its target. */
    private static <T> T run(T target, int type) {
        // Runs synchronously, so the target's changes are visible as soon as this returns.
        new DispatchRunnable(target, type).run();
        return target;
    }

    /**
     * Starts a PendingCounter at count and returns its count after the job of the given type has
     * run.
     */
    private static int countAfter(int count, int type) {
        PendingCounter counter = new PendingCounter();
        counter.count = count;
        return run(counter, type).count;
    }

    @Test
    public void noOpJobLeavesTheTargetAlone() {
        // Type 0 must change nothing, so 5 stays 5.
        assertEquals(5, countAfter(5, 0));
    }

    @Test
    public void quitJobStopsTheHandlerThread() throws Exception {
        HandlerThread thread = new HandlerThread("dispatch");
        thread.start();
        // join gives the thread up to 5 s to end before isAlive is checked.
        run(thread, 1).join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void lifecycleJobStopsOnlyAfterAPause() {
        // For the arguments (started, resumed): (0, 0) gives a pause and then a stop, (1, 0) gives
        // only the pause, and (0, 1) gives no events.
        assertEquals(List.of(n_2.ON_PAUSE, n_2.ON_STOP), lifecycleEvents(0, 0));
        assertEquals(List.of(n_2.ON_PAUSE), lifecycleEvents(1, 0));
        assertEquals(List.of(), lifecycleEvents(0, 1));
    }

    private static List<n_2> lifecycleEvents(int started, int resumed) {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.j = started;
        owner.k = resumed;
        List<n_2> events = run(owner, 2).o.events;
        // l must be set exactly when resumed was 0, and m exactly when a stop event was sent.
        assertEquals(resumed == 0, owner.l);
        assertEquals(events.contains(n_2.ON_STOP), owner.m);
        return events;
    }

    @Test
    public void deferredActionJobPerformsIt() {
        // Type 3 runs the action once.
        run((DeferredAction) () -> log.add(3), 3);
        assertEquals(List.of(3), log);
    }

    @Test
    public void topicSyncJobSyncsOnlyWithPendingOperations() {
        r key = new r();
        s_2 queue = key.a = new s_2();
        queue.e = new FirebaseMessaging();
        // Built from a map entry and an EntryMarker instead of a type code; the same job is run
        // twice to compare an empty operations list with a filled one.
        DispatchRunnable job = new DispatchRunnable(Map.entry(key, "value"), new EntryMarker());
        job.run();
        // With no queued operations, no sync happens.
        assertEquals(0, queue.e.syncs);
        // One queued operation makes the same job sync exactly once.
        queue.operations.add("S!news");
        job.run();
        assertEquals(1, queue.e.syncs);
    }

    @Test
    public void topicsStoreJobSavesTheQueue() {
        c0_2 store = new c0_2();
        // Real shared preferences from the Robolectric application, so the saved string can be
        // read back.
        store.j = RuntimeEnvironment.getApplication().getSharedPreferences("topics", 0);
        store.k = "queue";
        store.l = ",";
        store.m.addAll(List.of("a", "b"));
        // Each element is followed by the separator, so [a, b] with "," is saved as "a,b,".
        assertEquals("a,b,", run(store, 5).j.getString("queue", null));
    }

    @Test
    public void intentTimeoutJobFinishesWithNull() {
        o0_2 handler = new o0_2();
        handler.a = new Intent("com.example.MESSAGE");
        // Type 6 must finish the completion, and with a null value.
        o0_2.Completion completion = run(handler, 6).b;
        assertTrue(completion.done && completion.value == null);
    }

    @Test
    public void pendingRunnableJobRunsThenClearsIt() {
        PendingRunnableHolder holder = new PendingRunnableHolder();
        holder.pendingRunnable = () -> log.add(7);
        // Type 7 runs the pending runnable and then clears the field.
        assertNull(run(holder, 7).pendingRunnable);
        assertEquals(List.of(7), log);
        // When the runnable throws, the exception propagates and the field still holds the same
        // runnable, so the field is cleared only after a run that does not throw.
        Runnable failing = holder.pendingRunnable = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, () -> run(holder, 7));
        assertSame(failing, holder.pendingRunnable);
    }

    @Test
    public void callbackJobRunsCallbacksInOrder() {
        CallbackDispatcher dispatcher = new CallbackDispatcher();
        dispatcher.callbacks.add(() -> log.add(1));
        dispatcher.callbacks.add(() -> log.add(2));
        // Type 8 runs the callbacks in list order.
        run(dispatcher, 8);
        assertEquals(List.of(1, 2), log);
    }

    @Test
    public void forwardingJobsReachTheirTargets() {
        // Types 9 to 15 each forward exactly one call: each counter must read 1, and the
        // TaskCompletion must be marked complete.
        assertEquals(1, run(new PlatformViewsController(), 9).calls);
        assertTrue(run(new TaskCompletion(), 10).complete);
        assertEquals(1, run(new AssetsModulesLoader(), 11).calls);
        assertEquals(1, run(new ReplayIntegration(), 12).calls);
        assertEquals(1, run(new RootViewsSpy(), 13).calls);
        assertEquals(1, run(new PixelCopyStrategy(), 14).calls);
        assertEquals(1, run(new LoggerBatchProcessor(), 15).calls);
    }

    @Test
    public void counterJobCountsDownByOne() {
        // Type 16 decrements by one, so 2 becomes 1.
        assertEquals(1, countAfter(2, 16));
    }

    @Test
    public void resultJobRepliesNotImplemented() {
        ResultHolder holder = new ResultHolder();
        holder.result = () -> log.add(17);
        // Type 17 calls the holder's result callback once.
        run(holder, 17);
        assertEquals(List.of(17), log);
    }

    @Test
    public void deliveryJobAlwaysMarksTheMessageProcessed() {
        // A normal delivery logs type:payload and throws nothing.
        assertNull(deliver((type, payload) -> log.add(type + ":" + payload)));
        assertEquals(List.of("7:payload"), log);
        IllegalStateException crash = new IllegalStateException();
        // A RuntimeException thrown by the target comes out unchanged.
        assertSame(crash, deliver((type, payload) -> { throw crash; }));
        PlaybackFailure failure = new PlaybackFailure("bad");
        // A PlaybackFailure comes out wrapped, with the original as the cause.
        assertSame(failure, deliver((type, payload) -> { throw failure; }).getCause());
    }

    /** Delivers type 7 with "payload"; gives what the job threw. */
    private static RuntimeException deliver(DeliveredMessage.Target target) {
        DeliveredMessage message = new DeliveredMessage();
        message.target = target;
        message.type = 7;
        message.payload = "payload";
        try {
            new DispatchRunnable(new InternalPlayer(), message).run();
            return null;
        } catch (RuntimeException e) {
            return e;
        } finally {
            // Placed in finally so that both flags are also checked when the job throws.
            assertTrue(message.isProcessed && message.isDelivered);
        }
    }

    @Test
    public void parserJobDrainsTheStream() {
        // Type 19 reads all 64 bytes, so nothing is left available.
        assertEquals(0, run(new ByteArrayInputStream(new byte[64]), 19).available());
    }

    @Test
    public void analyticsJobSendsReleaseEventThenReleases() {
        PlaybackAnalytics analytics = new PlaybackAnalytics();
        // The listener logs only the event id it receives.
        analytics.listeners.listeners.add((eventTime, eventId, event) -> log.add(eventId));
        PlaybackAnalytics.ListenerSet listeners = run(analytics, 20).listeners;
        // After type 20 the set is released and empty, and the log must hold exactly one event id,
        // 1028, which the listener received before it was removed.
        assertTrue(listeners.released && listeners.listeners.isEmpty());
        assertEquals(List.of(1028), log);
    }

    @Test
    public void audioJobFlagsTimeoutAtTheLimit() {
        AudioOutput output = new AudioOutput();
        AudioRenderer renderer = new AudioRenderer();
        // Wraps output so that the job can reach it through outputHolder.
        renderer.outputHolder = new TaggedDelegate(output, 0);
        // Boundary case: 299999 is below the limit and must not flag a timeout.
        renderer.elapsedTime = 299_999L;
        run(renderer, 21);
        assertFalse(output.timeoutReached);
        renderer.elapsedTime = 300_000L;
        // At exactly 300000 the job flags the timeout and resets elapsedTime to 0.
        assertEquals(0L, run(renderer, 21).elapsedTime);
        assertTrue(output.timeoutReached);
    }

    @Test
    public void repositoryJobSubmitsReadyCallback() {
        b0_2 repository = new b0_2(null, null);
        // Stores each submitted callback in log instead of running it.
        repository.m = new CallbackHandler() {
            @Override public void submit(BoundCallback callback) { log.add(callback); }
        };
        run(repository, 22);
        BoundCallback callback = (BoundCallback) log.get(0);
        // The single submitted callback must target the repository with kind 6.
        assertEquals(List.of(repository, 6), List.of(callback.target, callback.kind));
    }

    @Test
    public void sessionJobClosesOnlyAnActiveSession() {
        // Runs once with an inactive session and once with an active one; only the active one may
        // log, so the log ends as [true].
        for (boolean active : new boolean[] {false, true}) {
            SessionOwner owner = new SessionOwner();
            owner.session = new Session() {
                @Override public boolean isActive() { return active; }
                @Override public void close() { log.add(active); }
            };
            run(owner, 23);
        }
        assertEquals(List.of(true), log);
    }

    @Test
    public void taskQueueJobRunsUntilEmptyOrBlocked() {
        TaskQueue queue = new TaskQueue();
        queue.pending.addAll(List.of(task(() -> log.add("a")), task(() -> log.add("b"))));
        // Type 24 runs both tasks in order and empties the list.
        assertTrue(run(queue, 24).pending.isEmpty());
        QueuedTask last = task(() -> log.add("c"));
        // The first task sets blocker, so the job stops before last runs and "c" is never logged.
        queue.pending.addAll(List.of(task(() -> queue.blocker = "blocked"), last));
        run(queue, 24);
        // Clears blocker, then puts a throwing task at the head of the list.
        queue.blocker = null;
        QueuedTask failing = task(() -> { throw new IllegalStateException(); });
        queue.pending.add(0, failing);
        assertThrows(IllegalStateException.class, () -> run(queue, 24));
        // The task that set blocker was removed, but the throwing task stays at the head and last
        // stays behind it.
        assertEquals(List.of(failing, last), queue.pending);
        // Only a and b ever ran.
        assertEquals(List.of("a", "b"), log);
    }

    /**
     * Wraps a runnable in a QueuedTask for the queue test.
     */
    private static QueuedTask task(Runnable runnable) {
        QueuedTask task = new QueuedTask();
        task.runnable = runnable;
        return task;
    }

    @Test
    public void emojiFontJobReportsMetadataOrFailure() throws IOException {
        // Type 25 on a font with a meta table reports the table's bytes and no failure.
        b_2 loaded = loadFont("meta");
        assertEquals(ByteBuffer.wrap(new byte[] {1, 2, 3, 4}), loaded.repository.metadata);
        assertNull(loaded.failure);
        // With no file, the failure message contains "(1)"; with a file whose table is tagged
        // head, the failure is an IOException.
        assertTrue(loadFont(null).failure.getMessage().contains("(1)"));
        assertTrue(loadFont("head").failure instanceof IOException);
    }

    /** A font whose one table, at 28, is tagged tableTag; as "meta" it maps "Emji" to {1, 2, 3, 4}. No file for null. */
    private static b_2 loadFont(String tableTag) throws IOException {
        FontMetadataLoader loader = new FontMetadataLoader();
        b_2 callback = loader.callback = new b_2();
        loader.context = RuntimeEnvironment.getApplication();
        loader.fontFile = new File(loader.context.getCacheDir(), tableTag + ".ttf");
        if (tableTag != null) {
            ByteBuffer font = ByteBuffer.allocate(60).putShort(4, (short) 1).put(12, tableTag.getBytes()).putInt(20, 28);
            font.putInt(40, 1).put(44, "Emji".getBytes()).putInt(48, 28).putInt(52, 4);
            Files.write(loader.fontFile.toPath(), font.put(56, new byte[] {1, 2, 3, 4}).array());
        }
        // Whatever the outcome, the job clears loader.callback after reporting to it.
        assertNull(run(loader, 25).callback);
        return callback;
    }

    @Test
    public void renderJobUpdatesTheTarget() {
        // Type 26 calls update once.
        run((RenderTarget) () -> log.add(26), 26);
        assertEquals(List.of(26), log);
    }

    @Test
    public void countdownJobCompletesAtZero() {
        PendingCountdown countdown = new PendingCountdown();
        countdown.remaining = 1;
        // Type 27 with 1 remaining completes the countdown and records no error.
        assertTrue(run(countdown, 27).completed);
        assertNull(countdown.error);
        // Running it again after completion records an IllegalStateException in error.
        assertTrue(run(countdown, 27).error instanceof IllegalStateException);
        PendingCountdown closed = new PendingCountdown();
        closed.closed = true;
        closed.remaining = 1;
        // A closed countdown is left alone: remaining stays 1 and it never completes.
        assertEquals(1, run(closed, 27).remaining);
        assertFalse(closed.completed);
    }

    @Test
    public void defaultJobRecreatesUnlessFinishing() {
        int sdk = Build.VERSION.SDK_INT;
        // On the running SDK, a live activity is recreated and a finishing one is not.
        assertTrue(recreated(sdk, false));
        assertFalse(recreated(sdk, true));
        // Without the platform's relaunch hook, 26 falls back to a plain recreate.
        assertNull(RecreateSupport.relaunchMethod);
        assertTrue(recreated(26, false));
        // SDK 25 takes the callback-registering path and must still end in a recreate.
        assertTrue(recreated(25, false));
    }

    /** Below 26 the job registers lifecycle callbacks, which a posted task removes again. */
    private static boolean recreated(int sdk, boolean finishing) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        if (finishing) {
            activity.finish();
        }
        // Reads the application's internal callback list by reflection, so registrations can be
        // seen directly.
        List<?> callbacks = ReflectionHelpers.getField(activity.getApplication(), "mActivityLifecycleCallbacks");
        int saved = Build.VERSION.SDK_INT;
        // Overwrites SDK_INT so the job takes the branch for the given level; the finally block
        // restores it even if the job throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            run(activity, 99);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", saved);
        }
        // Right after the job, a RecreateCallbacks is registered only when sdk is below 26.
        assertEquals(sdk < 26, callbacks.stream().anyMatch(RecreateCallbacks.class::isInstance));
        // Running the main looper executes the posted tasks, after which no RecreateCallbacks may
        // remain.
        ShadowLooper.idleMainLooper();
        assertFalse(callbacks.stream().anyMatch(RecreateCallbacks.class::isInstance));
        // A recreate shows up as the controller now holding a different Activity instance.
        return controller.get() != activity;
    }
}
