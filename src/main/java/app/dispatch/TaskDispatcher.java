/*
 * A single Runnable that packs many small deferred jobs: each instance stores a kind tag and two
 * untyped arguments, and run() casts them back and performs the job for that tag. Most kinds
 * forward to one call on a library or plugin object, such as Sentry scope observers, Firebase and
 * Flutter plugins, or activity listeners. The largest branch, kind 1, processes one received RTSP
 * message split into lines: responses are matched to pending requests by CSeq and drive the
 * client's state, authentication, redirects and keep-alive, while requests from the server get a
 * 405 reply. Kinds 4, 5 and 9 coordinate with other threads through locks or a compare-and-set.
 * The arguments must have the types the chosen kind casts to, or run() throws ClassCastException.
 */
package app.dispatch;

import streaming.HeaderSet;
import streaming.KeepAliveTask;
import streaming.MessageSender;
import streaming.MessageUtil;
import streaming.PendingRequest;
import streaming.SdpParser;
import streaming.SessionHeader;
import streaming.StreamWriter;
import streaming.StreamingClient;
import streaming.StreamingException;
import streaming.TimeRange;
import streaming.TrackTiming;
import streaming.TransportException;

import activity.BackDispatcher;
import activity.BackObserver;
import activity.BaseActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.util.SparseArray;

import androidx.fragment.app.o0_2;

import app.AppHandle;

import callbacks.CallbackAdapter;

import collect.ArrayFixedList;
import collect.CompactMap;
import collect.FixedList;
import collect.FixedListBuilder;
import collect.FixedListMultimap;

import com.google.firebase.messaging.l_2;
import com.google.firebase.messaging.u_2;

import common.ParsingException;

import components.DeferredProvider;
import components.LazyProviderSet;

import concurrent.FutureSupport;

import deferred.DeferredHandler;

import executors.PriorityThreadFactory;
import executors.TaskFuture;

import fonts.TypefaceCallback;

import inject.ValueProvider;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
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

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.TextJoiner;
import media.UpdateEvent;

import org.apache.tika.embedder.ExternalEmbedder;

import permissions.PermissionListener;

import player.UpdateReceiver;

import support.SharedHandler;

import tasks.TaskSource;

import util.Checks;
import util.Utils;
import util.ValueConsumer;

/** Runs one of several deferred actions, chosen by {@code kind}, on two stored arguments. */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 pick a listed case, and any other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * First argument, cast in run() to the receiver or input the chosen kind expects; its type is
     * not checked until run() executes.
     */
    public final Object first;
    /**
     * Second argument, cast in run() to the value, listener or completion source for the chosen
     * kind; for kind 12 it is passed on uncast.
     */
    public final Object second;

    /**
     * Callers must pair kind with first and second of the types run() casts them to for that kind,
     * since a mismatch only surfaces as ClassCastException when run() executes.
     */
    public TaskDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 2, so run() writes bytes to the writer's output stream.
     */
    public TaskDispatcher(StreamWriter writer, byte[] bytes, List lines) {
        this.kind = 2;
        this.first = writer;
        this.second = bytes;
    }

    @Override
    public final void run() {
        // Every branch returns directly, so exactly one action runs per call and no case falls
        // through into the next.
        switch (this.kind) {
            // Hands the loaded typeface in second to the callback in first.
            case 0: {
                ((TypefaceCallback) this.first).onTypefaceLoaded((Typeface) this.second);
                return;
            }
            case 1: {
                // Handles a received message: either a response to a pending request,
                // or a request from the server, which is answered with 405.
                CallbackAdapter listener = (CallbackAdapter) this.first;
                // lines holds one message: the start line at index 0, header lines up to the first
                // empty string, then the body lines.
                FixedList lines = (FixedList) this.second;
                // The adapter's target is the client whose sender, pending request table, state
                // and listeners this branch reads and updates.
                StreamingClient client = (StreamingClient) listener.target;
                MessageSender sender = client.sender;
                SparseArray pendingRequests = client.pendingRequests;
                Pattern statusLinePattern = MessageUtil.STATUS_LINE;
                // A start line matching the status-line pattern marks a response; anything else is
                // handled as a request further down and must match the request-line pattern, or
                // checkArgument throws.
                if (statusLinePattern.matcher((CharSequence) lines.get(0)).matches()) {
                    Matcher matcher = statusLinePattern.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    // Group 1 of the status line is the numeric code; a start line carrying 401
                    // gives statusCode 401.
                    int statusCode = Integer.parseInt(matcher.group(1));
                    // indexOf returns -1 when the blank separator is missing and 0 when the start
                    // line itself is empty, and both fail the check.
                    int emptyLineIndex = lines.indexOf("");
                    Checks.checkArgument(emptyLineIndex > 0);
                    List headerLines = lines.subList(1, emptyLineIndex);
                    SharedHandler headersBuilder = new SharedHandler(1);
                    headersBuilder.addLines(headerLines);
                    HeaderSet headers = new HeaderSet(headersBuilder);
                    // Body lines after the separator are joined again with CRLF, so the SDP parser
                    // in the method 2 branch sees line breaks between them.
                    String body = new TextJoiner(MessageUtil.CRLF, 3).join(lines.subList(emptyLineIndex + 1, lines.size()));
                    String cseqText = headers.get("CSeq");
                    // getClass() dereferences the value, so a response without CSeq throws
                    // NullPointerException here, outside the try block below.
                    cseqText.getClass();
                    int cseq = Integer.parseInt(cseqText);
                    SharedHandler sessionListener = client.sessionListener;
                    // Responses are matched to requests by CSeq; an unknown or already answered
                    // CSeq finds no entry and the message is dropped at the final return.
                    PendingRequest request = (PendingRequest) pendingRequests.get(cseq);
                    if (request != null) {
                        // Removing the entry first means a second response with the same CSeq is
                        // ignored.
                        pendingRequests.remove(cseq);
                        int method = request.method;
                        try {
                            // Non-200 codes are handled before the method switch: 401 retries with
                            // credentials, 461 reports a transport error, 301 and 302 redirect,
                            // and every other code reports a failure.
                            if (statusCode != 200) {
                                if (statusCode == 401) {
                                    // Without user info there are no credentials to answer with,
                                    // and authRequested allows a single authenticated retry, so a
                                    // second 401 ends in an error.
                                    if (client.userInfo == null || client.authRequested) {
                                        StreamingClient.reportError(client, new StreamingException(MessageUtil.methodName(method) + " " + statusCode));
                                        return;
                                    }
                                    // Collects every WWW-Authenticate value stored under the
                                    // normalized header name.
                                    FixedList authHeaders = headers.multimap.get(HeaderSet.normalizeName("WWW-Authenticate"));
                                    if (authHeaders.isEmpty()) {
                                        throw ParsingException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // Keeps the first challenge whose mechanism is 2, else the last one parsed.
                                    for (int i = 0; i < authHeaders.size()
                                            && (client.authInfo = MessageUtil.parseAuthHeader((String) authHeaders.get(i))).mechanism != 2; i++) {
                                    }
                                    // retry() is called only after client.authInfo has been
                                    // chosen, and authRequested is then set so a later 401 takes
                                    // the error path above.
                                    sender.retry();
                                    client.authRequested = true;
                                    return;
                                }
                                if (statusCode == 461) {
                                    String errorMessage = MessageUtil.methodName(method) + " " + statusCode;
                                    String transport = request.headers.get("Transport");
                                    transport.getClass();
                                    // Only a 461 answering method 10 whose Transport header lacks
                                    // TCP becomes a TransportException; a Transport header
                                    // containing TCP, or any other method, yields a plain
                                    // StreamingException.
                                    StreamingClient.reportError(client, (method == 10 && !transport.contains("TCP")) ? new TransportException(errorMessage) : new StreamingException(errorMessage));
                                    return;
                                }
                                if (statusCode != 301 && statusCode != 302) {
                                    StreamingClient.reportError(client, new StreamingException(MessageUtil.methodName(method) + " " + statusCode));
                                    return;
                                }
                                // A state of -1 is left unchanged; any other state returns to 0
                                // before the redirect.
                                if (client.state != -1) {
                                    client.state = 0;
                                }
                                String location = headers.get("Location");
                                if (location == null) {
                                    sessionListener.onRequestFailed("Redirection without new location.", null);
                                    return;
                                }
                                // User info embedded in the Location URI is split off: the stored
                                // URI drops it and userInfo keeps it for later 401 handling, then
                                // request type 2 is sent to the new URI with Accept:
                                // application/sdp.
                                Uri redirectUri = Uri.parse(location);
                                client.uri = MessageUtil.removeUserInfo(redirectUri);
                                client.userInfo = MessageUtil.parseUserInfo(redirectUri);
                                sender.send(sender.buildRequest(2, client.sessionId, CompactMap.create(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                return;
                            }
                            // For a 200 response, methods 1, 3, 7, 8, 9, 11 and 12 need no further
                            // action; the other methods feed their results back into the client.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body is parsed as SDP and passed along with the headers
                                    // to the listener.
                                    listener.onDescribeResponse(new CallbackAdapter(headers, SdpParser.parse(body), 2));
                                    return;
                                case 4:
                                    // Methods are read from the Public header; once a keep-alive
                                    // task exists, the response needs no follow-up.
                                    FixedList supportedMethods = FixedList.copyOf(MessageUtil.parseMethods(headers.get("Public")));
                                    if (client.keepAliveTask != null) {
                                        return;
                                    }
                                    // An empty list counts as no restriction, so request type 2 is
                                    // still sent; only a non-empty list lacking 2 fails.
                                    if (supportedMethods.isEmpty() || supportedMethods.contains(2)) {
                                        sender.send(sender.buildRequest(2, client.sessionId, CompactMap.create(1, new Object[]{"Accept", "application/sdp"}, null), client.uri));
                                        return;
                                    } else {
                                        sessionListener.onRequestFailed("DESCRIBE not supported.", null);
                                        return;
                                    }
                                case 5:
                                    listener.onPauseResponse();
                                    return;
                                case 6:
                                    String rangeText = headers.get("Range");
                                    // A missing Range header falls back to TimeRange.DEFAULT
                                    // instead of failing.
                                    TimeRange timing = rangeText == null ? TimeRange.DEFAULT : TimeRange.parse(rangeText);
                                    ArrayFixedList trackTimings;
                                    // A malformed RTP-Info header is tolerated by using an empty
                                    // timing list, so playback still starts.
                                    try {
                                        String rtpInfo = headers.get("RTP-Info");
                                        if (rtpInfo == null) {
                                            trackTimings = ArrayFixedList.EMPTY;
                                        } else {
                                            trackTimings = TrackTiming.parseTrackTiming(client.uri, rtpInfo);
                                        }
                                    } catch (ParsingException invalidRtpInfo) {
                                        trackTimings = ArrayFixedList.EMPTY;
                                    }
                                    FixedList trackTimingList = FixedList.copyOf(trackTimings);
                                    // This response is accepted only in state 1 or 2; checkState
                                    // throws otherwise, and state 2 is set afterwards.
                                    Checks.checkState(client.state == 1 || client.state == 2);
                                    client.state = 2;
                                    // Keep-alive starts once per client at half the session
                                    // timeout, so 60000 ms gives a post every 30000 ms; the
                                    // running flag stops the task from being posted twice.
                                    if (client.keepAliveTask == null) {
                                        long keepAliveIntervalMs = client.sessionTimeoutMs / 2;
                                        KeepAliveTask keepAlive = new KeepAliveTask(client, keepAliveIntervalMs);
                                        client.keepAliveTask = keepAlive;
                                        if (!keepAlive.running) {
                                            keepAlive.running = true;
                                            keepAlive.handler.postDelayed(keepAlive, keepAliveIntervalMs);
                                        }
                                    }
                                    // The pending seek position is reset to Long.MIN_VALUE + 1
                                    // before the listener gets the start time converted by
                                    // Utils.msToUs and the per-track timings.
                                    client.pendingSeekPositionUs = -9223372036854775807L;
                                    client.playbackListener.onPlaybackStarted(Utils.msToUs(timing.startTimeMs), trackTimingList);
                                    return;
                                case 10:
                                    // Session and Transport are both required; if either is
                                    // missing, a ParsingException is thrown and reported by the
                                    // catch below.
                                    String sessionText = headers.get("Session");
                                    String transportText = headers.get("Transport");
                                    if (sessionText != null && transportText != null) {
                                        SessionHeader sessionHeader = MessageUtil.parseSessionHeader(sessionText);
                                        // State -1 must not be reached here, and the parsed
                                        // session id and timeout are stored before setUpNextTrack
                                        // is called.
                                        Checks.checkState(client.state != -1);
                                        client.state = 1;
                                        client.sessionId = (String) sessionHeader.sessionId;
                                        client.sessionTimeoutMs = sessionHeader.timeoutMs;
                                        client.setUpNextTrack();
                                        return;
                                    }
                                    throw ParsingException.create("Missing mandatory session or transport header", null);
                                default:
                                    // An unlisted method code throws IllegalStateException, which
                                    // neither catch handles, so it leaves run().
                                    throw new IllegalStateException();
                            }
                        } catch (ParsingException e) {
                            StreamingClient.reportError(client, new StreamingException(e));
                            return;
                        } catch (IllegalArgumentException e) {
                            StreamingClient.reportError(client, new StreamingException(e));
                            return;
                        }
                    }
                    return;
                }
                // Request from the server: the method and URI are parsed only to validate the
                // message, and the body is joined but discarded; only the CSeq is kept.
                Matcher requestMatcher = MessageUtil.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                Checks.checkArgument(requestMatcher.matches());
                MessageUtil.parseMethod(requestMatcher.group(1));
                Uri.parse(requestMatcher.group(2));
                int emptyLineIndex = lines.indexOf("");
                Checks.checkArgument(emptyLineIndex > 0);
                List headerLines = lines.subList(1, emptyLineIndex);
                SharedHandler headersBuilder = new SharedHandler(1);
                headersBuilder.addLines(headerLines);
                HeaderSet headers = new HeaderSet(headersBuilder);
                new TextJoiner(MessageUtil.CRLF, 3).join(lines.subList(emptyLineIndex + 1, lines.size()));
                String cseqText = headers.get("CSeq");
                // As with responses, a missing CSeq throws NullPointerException here.
                cseqText.getClass();
                int cseq = Integer.parseInt(cseqText);
                StreamingClient senderClient = (StreamingClient) sender.context;
                // The reply headers are built from the request's CSeq and the client's userAgent
                // and sessionId values.
                SharedHandler responseHeadersBuilder = new SharedHandler(cseq, senderClient.userAgent, senderClient.sessionId);
                HeaderSet responseHeaders = new HeaderSet(responseHeadersBuilder);
                // The reply always has status 405 and an empty body; a fresh MessageSender serves
                // as the holder for status, headers and body.
                MessageSender response = new MessageSender();
                response.number = 405;
                response.data = responseHeaders;
                response.context = "";
                HeaderSet sentHeaders = (HeaderSet) response.data;
                int status = response.number;
                // A reply without a CSeq header fails checkArgument before anything is sent.
                Checks.checkArgument(sentHeaders.get("CSeq") != null);
                FixedListBuilder lineBuilder = new FixedListBuilder(4);
                String reason;
                // Maps the status to its reason phrase; with status fixed at 405 only that entry
                // is used, and a code missing from the table throws IllegalArgumentException.
                switch (status) {
                    case 200:
                        reason = "OK";
                        break;
                    case 301:
                        reason = "Move Permanently";
                        break;
                    case 302:
                        reason = "Move Temporarily";
                        break;
                    case 400:
                        reason = "Bad Request";
                        break;
                    case 401:
                        reason = "Unauthorized";
                        break;
                    case 404:
                        reason = "Not Found";
                        break;
                    case 405:
                        reason = "Method Not Allowed";
                        break;
                    case 454:
                        reason = "Session Not Found";
                        break;
                    case 455:
                        reason = "Method Not Valid In This State";
                        break;
                    case 456:
                        reason = "Header Field Not Valid";
                        break;
                    case 457:
                        reason = "Invalid Range";
                        break;
                    case 461:
                        reason = "Unsupported Transport";
                        break;
                    case 500:
                        reason = "Internal Server Error";
                        break;
                    case 505:
                        reason = "RTSP Version Not Supported";
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                // The message is the status line, one name: value line per header value, a blank
                // line and then the body, starting with RTSP/1.0 405 Method Not Allowed.
                lineBuilder.add("RTSP/1.0 " + status + " " + reason);
                FixedListMultimap multimap = sentHeaders.multimap;
                Iterator names = multimap.map.keySet().unmodifiableIterator();
                while (names.hasNext()) {
                    String name = (String) names.next();
                    FixedList values = multimap.get(name);
                    for (int i = 0; i < values.size(); i++) {
                        // Locale.US keeps the formatting the same whatever the device locale is.
                        lineBuilder.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                    }
                }
                lineBuilder.add("");
                lineBuilder.add((String) response.context);
                ArrayFixedList messageLines = lineBuilder.build();
                senderClient.channel.send(messageLines);
                // Raises sender.number to at least cseq + 1: 3 with a server CSeq of 7 gives 8,
                // while a lower CSeq leaves it unchanged.
                sender.number = Math.max(sender.number, cseq + 1);
                return;
            }
            case 2: {
                StreamWriter writer = (StreamWriter) this.first;
                byte[] bytes = (byte[]) this.second;
                // getClass() throws NullPointerException on a null writer before the try; failures
                // inside the write are swallowed, so the caller learns nothing of them.
                writer.getClass();
                try {
                    writer.outputStream.write(bytes);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 3: {
                ((ActivityPluginBinding) this.first).removeRequestPermissionsResultListener((PermissionListener) this.second);
                return;
            }
            case 4: {
                DeferredProvider provider = (DeferredProvider) this.first;
                ValueProvider newDelegate = (ValueProvider) this.second;
                // The delegate can be installed only once; a second call sees a delegate other
                // than EMPTY and throws.
                if (provider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                // The pending handler is taken and cleared under the provider's lock together with
                // the delegate swap, and is then handed the delegate outside the lock.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = newDelegate;
                }
                handler.handle(newDelegate);
                return;
            }
            // While values is still null the provider is queued; once values exists, the provider
            // is resolved at once and its value appended.
            case 5: {
                LazyProviderSet lazySet = (LazyProviderSet) this.first;
                ValueProvider valueProvider = (ValueProvider) this.second;
                // Checking values and adding under the set's lock makes the check and the add one
                // step for any code locking the same object; get() also runs under this lock.
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.providers.add(valueProvider);
                    } else {
                        lazySet.values.add(valueProvider.get());
                    }
                }
                return;
            }
            case 6: {
                ((l_2) this.first).a((Intent) this.second);
                return;
            }
            case 7: {
                // Runs the task's a() and completes the task source with its result, or with the
                // exception if it throws.
                u_2 messagingTask = (u_2) this.first;
                TaskSource completion = (TaskSource) this.second;
                try {
                    completion.setResult(messagingTask.a());
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            }
            case 8: {
                // Thread body: the factory's priority and, when present, its StrictMode policy are
                // applied to the current thread before the wrapped runnable runs, so they cover
                // all of its work.
                PriorityThreadFactory factory = (PriorityThreadFactory) this.first;
                Runnable runnable = (Runnable) this.second;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 9: {
                // Runs the callable and publishes its result into the handler's future.
                Callable callable = (Callable) this.first;
                SharedHandler handler = (SharedHandler) this.second;
                try {
                    Object result = callable.call();
                    TaskFuture future = handler.payload;
                    // A null result is replaced by FutureSupport.NULL, so the stored value is
                    // never null and differs from the unset state the compare-and-set expects.
                    if (result == null) {
                        result = FutureSupport.NULL;
                    }
                    // The value is stored only if the future still holds null; if it was already
                    // set, the result is dropped and no completion runs.
                    if (FutureSupport.ATOMIC_HELPER.casValue(future, null, result)) {
                        FutureSupport.complete(future);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Failures from call() go to handler.setFailure instead of escaping run().
                    handler.setFailure(e);
                    return;
                }
            }
            case 10: {
                ExternalEmbedder.a((InputStream) this.first, (OutputStream) this.second);
                return;
            }
            case 11: {
                // Adds a BackObserver tied to the dispatcher and this activity to the activity's
                // lifecycle, so it receives that lifecycle's events.
                BaseActivity activity = (o0_2) this.first;
                BackDispatcher dispatcher = (BackDispatcher) this.second;
                activity.getLifecycle().addObserver(new BackObserver(dispatcher, activity, 0));
                return;
            }
            case 12: {
                ((ValueConsumer) this.first).accept(this.second);
                return;
            }
            case 13: {
                ((UpdateReceiver) this.first).receive((UpdateEvent) this.second);
                return;
            }
            // From here on, each kind passes both arguments to a static method on the plugin or
            // Sentry class named in the call, which does the actual work.
            case 14: {
                FlutterFirebaseCorePlugin.m((String) this.first, (TaskSource) this.second);
                return;
            }
            case 15: {
                FlutterFirebasePluginRegistry.b((AppHandle) this.first, (TaskSource) this.second);
                return;
            }
            case 16: {
                JavaScriptChannel.a((JavaScriptChannel) this.first, (String) this.second);
                return;
            }
            case 17: {
                SentryFrameMetricsCollector.a((SentryFrameMetricsCollector) this.first, (ILogger) this.second);
                return;
            }
            case 18: {
                NdkScopeObserver.e((NdkScopeObserver) this.first, (SpanContext) this.second);
                return;
            }
            case 19: {
                NdkScopeObserver.d((NdkScopeObserver) this.first, (Breadcrumb) this.second);
                return;
            }
            case 20: {
                NdkScopeObserver.a((NdkScopeObserver) this.first, (User) this.second);
                return;
            }
            case 21: {
                BufferCaptureStrategy.b((File) this.first, (BufferCaptureStrategy) this.second);
                return;
            }
            case 22: {
                ReplayExecutorService.a((Runnable) this.first, (ReplayExecutorService) this.second);
                return;
            }
            case 23: {
                PersistingScopeObserver.f((PersistingScopeObserver) this.first, (SentryId) this.second);
                return;
            }
            case 24: {
                PersistingScopeObserver.m((PersistingScopeObserver) this.first, (Contexts) this.second);
                return;
            }
            case 25: {
                PersistingScopeObserver.h((PersistingScopeObserver) this.first, (String) this.second);
                return;
            }
            case 26: {
                PersistingScopeObserver.c((PersistingScopeObserver) this.first, (User) this.second);
                return;
            }
            case 27: {
                PersistingScopeObserver.k((PersistingScopeObserver) this.first, (SentryLevel) this.second);
                return;
            }
            case 28: {
                PersistingScopeObserver.l((PersistingScopeObserver) this.first, (Runnable) this.second);
                return;
            }
            // Any kind not listed above, including negative values, ends here and is passed on as
            // a Request update.
            default: {
                PersistingScopeObserver.i((PersistingScopeObserver) this.first, (Request) this.second);
                return;
            }
        }
    }
}
