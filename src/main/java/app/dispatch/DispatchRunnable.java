/*
 * Packs many small deferred jobs into one Runnable: an int type picks a branch in run(), and a
 * single Object target is cast to whatever that branch needs. Two constructors fix the type at 4
 * or 18, and the third takes any type. Many branches make one call on the target or pass it to a
 * static helper. A few have logic of their own: saving a joined list, draining a task queue,
 * counting down under a lock, and building an emoji typeface in buildEmojiFont(). Any type with no
 * case of its own treats the target as an Activity to recreate.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.util.Log;

import android.support.v4.media.session.b_2;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.n_2;
import androidx.lifecycle.w_2;

import audio.AudioOutput;
import audio.AudioRenderer;

import callbacks.CallbackDispatcher;
import callbacks.PendingRunnableHolder;

import channels.ResultHolder;

import com.google.firebase.messaging.b0_2;
import com.google.firebase.messaging.c0_2;
import com.google.firebase.messaging.o0_2;
import com.google.firebase.messaging.r;
import com.google.firebase.messaging.s_2;

import compat.TypefaceLoader;

import countdown.PendingCountdown;

import counters.PendingCounter;

import deferred.DeferredAction;

import emoji.FontMetadataLoader;

import fonts.FontRecord;

import handlers.CallbackHandler;

import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.sentry.android.core.internal.modules.AssetsModulesLoader;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.RootViewsSpy;
import io.sentry.android.replay.screenshot.PixelCopyStrategy;
import io.sentry.logger.LoggerBatchProcessor;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import logging.MediaLog;

import markers.EntryMarker;

import metadata.MetadataReader;

import org.apache.tika.parser.external.ExternalParser;

import playback.BoundCallback;
import playback.EventCallback;
import playback.PlaybackAnalytics;

import player.DeliveredMessage;
import player.InternalPlayer;
import player.PlaybackFailure;

import posting.PostedTask;

import queued.QueuedTask;

import queueing.TaskQueue;

import recreate.RecreateCallbacks;
import recreate.RecreateSupport;

import rendering.RenderTarget;

import sessions.Session;
import sessions.SessionOwner;

import tasks.TaskCompletion;

import typefaces.TypefaceFactory;

public final class DispatchRunnable implements Runnable {
  /**
   * Chooses the branch in run(). It must match the runtime class of target, or the cast in that
   * branch throws ClassCastException.
   */
  public final int type;
  /**
   * Set only by the constructors and cast differently in each branch of run(). It must never be
   * null for branches that dereference it.
   */
  public final Object target;

  /**
   * Fixes the type at 4, so run() later reads the entry's key. Only the entry is kept.
   */
  public DispatchRunnable(Map.Entry entry, EntryMarker marker) {
    this.type=4;
    this.target = entry;
  }

  /**
   * Fixes the type at 18 and keeps only the message; run() delivers it to the message's own
   * target.
   */
  public DispatchRunnable(InternalPlayer player, DeliveredMessage target) {
    this.type = 18;
    this.target = target;
  }

  public DispatchRunnable(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  /**
   * Runs only while the loader still has a callback, then hands the loader's callback either the
   * built repository or the failure. loader.cleanUp() is called on both paths.
   */
  private void buildEmojiFont() {
    FontMetadataLoader loader = (FontMetadataLoader)this.target;
    synchronized (loader.lock) {
      // With no callback, nobody would receive the result, so fetching and mapping the font is
      // skipped.
      if (loader.callback == null) {
        return;
      }
    }
    try {
      FontRecord fontRecord = loader.retrieveFontInfo();
      int resultCode = fontRecord.resultCode;
      if (resultCode == 2) {
        synchronized(loader.lock) {
        }
      }
      // Any non-zero code, including 2, is turned into an exception so that the catch below
      // reports it through H.
      if (resultCode != 0) {
        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
      }

      b0_2 emojiMetadataRepository;
      try {
        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
        Trace.beginSection(TypefaceLoader.sectionName("TypefaceCompat.createFromFontInfo"));
        Typeface typeface;
        try {
          // Passes a one-element array holding just the fetched record, with 0 as the last
          // argument.
          typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, new FontRecord[]{fontRecord}, 0);
        }
        finally {
          Trace.endSection();
        }

        MappedByteBuffer buffer = b_2.G(loader.context, fontRecord.uri);
        // Both the mapped file and the typeface are needed to build the repository. A null from
        // either is raised as a failure and not passed on.
        if (buffer == null || typeface == null) {
          throw new RuntimeException("Unable to open file.");
        }

        try {
          Trace.beginSection("EmojiCompat.MetadataRepo.create");
          emojiMetadataRepository = new b0_2(typeface, MetadataReader.read(buffer));
        }
        finally {
          Trace.endSection();
        }
      }
      finally {
        // Each beginSection is matched by an endSection in a finally, so the trace sections stay
        // balanced even when building throws.
        Trace.endSection();
      }

      synchronized(loader.lock) {
        // The callback is read again under the lock rather than reused from the earlier check, so
        // a callback cleared in the meantime is not invoked.
        b_2 callback = loader.callback;
        if (callback != null) {
          callback.I(emojiMetadataRepository);
        }
      }
      loader.cleanUp();
    }
    catch (Throwable throwable) {
      synchronized(loader.lock) {
        b_2 callback = loader.callback;
        if (callback != null) {
          callback.H(throwable);
        }
      }
      loader.cleanUp();
    }
  }

  /**
   * Each case ends with break except 18, which leaves its try through break or a throw. Case 0
   * does nothing.
   */
  @Override public final void run() {
    switch (this.type) {
      case 0:
        break;
      case 1:
        ((HandlerThread) target).quit();
        break;
      case 2:
        {
          ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) target;
          w_2 registry = processLifecycleOwner.o;
          // ON_STOP below also requires flag l, so it is sent only after this branch has sent
          // ON_PAUSE, in this run or an earlier one.
          if (processLifecycleOwner.k == 0) {
            processLifecycleOwner.l = true;
            registry.e(n_2.ON_PAUSE);
          }
          if (processLifecycleOwner.j == 0 && processLifecycleOwner.l) {
            registry.e(n_2.ON_STOP);
            processLifecycleOwner.m = true;
          }
          break;
        }
      case 3:
        ((DeferredAction) target).perform();
        break;
      case 4:
        Map.Entry entry = (Map.Entry) target;
        s_2 topicOperationQueue = ((r) entry.getKey()).a;

        // k() runs on field e only when b() returns true.
        if (topicOperationQueue.b()) {
          topicOperationQueue.e.k();
        }
        break;
      case 5:
        {
          final c0_2 topicsStore = (c0_2) target;
          // Holding the list's own lock keeps it from changing while it is joined and written.
          // commit() writes synchronously, and its boolean result is ignored.
          synchronized (topicsStore.m) {
            SharedPreferences.Editor edit = topicsStore.j.edit();
            // Joins every queued item, each followed by the separator.
            StringBuilder joined = new StringBuilder();
            for (String item : topicsStore.m) {
              joined.append(item);
              joined.append(topicsStore.l);
            }
            edit.putString(topicsStore.k, joined.toString()).commit();
          }
          break;
        }
      case 6:
        {
          o0_2 intentHandler = (o0_2) target;
          Log.w("FirebaseMessaging", "Service took too long to process intent: "
              + intentHandler.a.getAction()
              + " finishing.");
          // Passes null to d on b after logging which intent action took too long.
          intentHandler.b.d(null);
          break;
        }
      case 7:
        final PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
        final Runnable runnable = holder.pendingRunnable;
        // The runnable runs before the field is cleared. If it throws, the holder keeps it.
        if (runnable != null) {
          runnable.run();
          holder.pendingRunnable = null;
        }
        break;
      case 8:
        CallbackDispatcher.dispatch((CallbackDispatcher) target);
        break;
      case 9:
        PlatformViewsController.b((PlatformViewsController) target);
        break;
      case 10:
        FlutterFirebasePluginRegistry.a((TaskCompletion) target);
        break;
      case 11:
        AssetsModulesLoader.a((AssetsModulesLoader) target);
        break;
      case 12:
        ReplayIntegration.b((ReplayIntegration) target);
        break;
      case 13:
        RootViewsSpy.Companion.a((RootViewsSpy) target);
        break;
      case 14:
        PixelCopyStrategy.d((PixelCopyStrategy) target);
        break;
      case 15:
        LoggerBatchProcessor.a((LoggerBatchProcessor) target);
        break;
      case 16:
        ((PendingCounter) target).count--;
        break;
      case 17:
        ((ResultHolder) target).result.notImplemented();
        break;
      case 18:
        DeliveredMessage message = (DeliveredMessage)target;
        try {
          synchronized(message) {}
          // The message is marked processed whether or not delivery succeeds.
          try {
            message.target.handleMessage(message.type, message.payload);
          }
          catch (Throwable throwable) {
            message.markAsProcessed(true);
            // Rethrows the original Throwable unchanged. Only a PlaybackFailure is wrapped below.
            throw throwable;
          }
          message.markAsProcessed(true);
          break;
        }
        catch (PlaybackFailure e) {
          MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
          // Logs, then wraps the failure in a RuntimeException so that it escapes run(), which
          // cannot throw checked exceptions.
          throw new RuntimeException(e);
        }
      case 19:
        ExternalParser.a((InputStream) target);
        break;
      case 20:
        PlaybackAnalytics analytics=(PlaybackAnalytics)target;
        // The event with id 1028 is sent before the listeners are released, so they still receive
        // it.
        analytics.sendEvent(analytics.currentEventTime(), 1028, new EventCallback(11));
        analytics.listeners.release();
        break;
      case 21:
        AudioRenderer renderer=(AudioRenderer)target;
        // Resets only at or past 300000. For example, an elapsedTime of 300000 sets timeoutReached
        // on the output and goes back to 0, while 299999 changes nothing.
        if (renderer.elapsedTime >= 300000L) {
          ((AudioOutput) renderer.outputHolder.target).timeoutReached = true;
          renderer.elapsedTime = 0L;
        }
        break;
      case 22:
        b0_2 repository=(b0_2)target;
        ((CallbackHandler) repository.m).submit(new BoundCallback(repository, 6));
        break;
      case 23:
        SessionOwner owner=(SessionOwner)target;
        Session session=owner.session;
        // Only an active session is closed, so running this twice has no further effect.
        if (session.isActive()) {
          session.close();
        }
        break;
      case 24:
        TaskQueue queue=(TaskQueue)target;
        ArrayList pending = queue.pending;
        // Runs queued tasks in order until the queue is empty or blocked.
        while (!pending.isEmpty() && queue.blocker==null) {
          ((QueuedTask) pending.get(0)).runnable.run();
          // Removed only after it runs, so a task that throws stays at the head and runs again on
          // the next drain.
          pending.remove(0);
        }
        break;
      case 25:
        buildEmojiFont();
        break;
      case 26:
        ((RenderTarget) target).update();
        break;
      case 27:
        final PendingCountdown countdown=(PendingCountdown)target;
        synchronized (countdown.lock) {
          if (countdown.closed) {
            // This break leaves the switch and releases the lock. A closed countdown ignores
            // further signals.
            break;
          }
          countdown.remaining--;
          // Completion fires only when remaining lands exactly on zero. For example, 1 becomes 0
          // and completes, but an extra signal then gives -1 and records an error instead.
          if (countdown.remaining <= 0L) {
            if (countdown.remaining < 0L) {
              countdown.error = new IllegalStateException();
            } else {
              countdown.complete();
            }
          }
        }
        break;
      default:
        // Any type outside 0 to 27 lands here, so the target must be an Activity.
        Activity activity=(Activity)target;
        if (!activity.isFinishing()) {
          final Handler mainHandler=RecreateSupport.mainHandler;
          final Method relaunchMethod=RecreateSupport.relaunchMethod;
          int sdk = Build.VERSION.SDK_INT;
          // From Android P on, the plain recreate() is used directly.
          if (sdk >= Build.VERSION_CODES.P) {
            activity.recreate();
          } else {
            // Relaunch through the reflected platform hooks; plain recreate() is the fallback.
            if ((sdk != Build.VERSION_CODES.O && sdk != Build.VERSION_CODES.O_MR1 || relaunchMethod != null)
                && (RecreateSupport.stopHookMethod != null || RecreateSupport.legacyStopHookMethod != null)) {
              try {
                Object token=RecreateSupport.tokenField.get(activity);
                // A null token or main thread skips the reflective path and reaches the plain
                // recreate() below.
                if (token!=null) {
                  Object activityThread=RecreateSupport.mainThreadField.get(activity);
                  if (activityThread != null) {
                    Application application = activity.getApplication();
                    RecreateCallbacks lifecycleCallbacks=new RecreateCallbacks(activity);
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    // Registers the callbacks and posts task 13 before relaunching. Task 14,
                    // posted in the finally, is queued even if the relaunch throws.
                    mainHandler.post(new PostedTask(lifecycleCallbacks, token, 13));
                    try {
                      if (sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) {
                        // Called with nine arguments. Only the activity thread and the token are
                        // real values; the rest are nulls, zero and false.
                        relaunchMethod.invoke(activityThread, token, null, null, 0, false, null, null, false, false);
                      } else {
                        activity.recreate();
                      }
                    } finally {
                      mainHandler.post(new PostedTask(application, lifecycleCallbacks, 14));
                    }
                    // Leaves the switch so that the plain recreate() below is not run a second
                    // time.
                    break;
                  }
                }
              } catch (Throwable throwable) {
                // Falls back to a plain recreate below.
              }
            }

            // Reached when the reflective path is unavailable, finds a null token or thread, or
            // throws.
            activity.recreate();
          }
        }
        break;
    }

  }
}
