/*
 * One class used in two ways, told apart by kind. As a header builder it normalizes and trims each
 * name and value and appends them to an insertion-ordered map of lists, which HeaderSet later
 * copies. As a failure sink it completes payload through a compare-and-set from null, so only the
 * first failure takes effect and later ones are dropped.
 */
package support;

import concurrent.FutureSupport;

import executors.TaskFuture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import streaming.HeaderSet;
import streaming.StreamingException;

/**
 * Serves several roles: a header builder (kind 1) keeping each header's values in order, and a
 * holder of a payload future that a failure, or a session listener's failed request, completes.
 */
public class SharedHandler {
    public final int kind;
    /**
     * Insertion order is kept, so headers go out in the order they were added: CSeq, User-Agent,
     * Session, then the rest.
     */
    public final LinkedHashMap<String, List<String>> headers = new LinkedHashMap<>();
    public TaskFuture payload;

    public SharedHandler(int kind) {
        this.kind = kind;
    }

    /** A header builder preset with CSeq, User-Agent and, when sessionId is not null, Session. */
    public SharedHandler(int cseq, String userAgent, String sessionId) {
        // Kind 1 marks a header builder.
        this(1);
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public SharedHandler add(String name, String value) {
        // Names are normalized, so "cseq" and "CSeq" share one list; value.trim() makes a null
        // value throw NullPointerException.
        headers.computeIfAbsent(HeaderSet.normalizeName(name.trim()), key -> new ArrayList<>()).add(value.trim());
        return this;
    }

    /** Adds "Name: value" lines; a line without a colon is skipped. */
    public void addLines(List<String> lines) {
        for (String line : lines) {
            String[] parts = line.split(":", 2);
            // Splits at the first colon, so "Range: npt=0:10" keeps npt=0:10 as the value.
            if (parts.length == 2) {
                add(parts[0], parts[1]);
            }
        }
    }

    /** Fails the payload future unless it is already done. */
    public void setFailure(Exception e) {
        // If payload already holds a value, the compare-and-set fails and the future is not
        // completed a second time.
        if (FutureSupport.ATOMIC_HELPER.casValue(payload, null, new TaskFuture.Failure(e))) {
            FutureSupport.complete(payload);
        }
    }

    public void onRequestFailed(String message, Throwable cause) {
        // A cause that is not an Exception, such as an Error, is replaced by a StreamingException
        // that carries message.
        setFailure(cause instanceof Exception ? (Exception) cause : new StreamingException(message));
    }
}
