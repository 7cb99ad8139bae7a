/*
 * Static helpers for RTSP/1.0 text: they map method codes to names and back, parse Public, Session
 * and WWW-Authenticate headers, read user info from URIs, resolve relative URIs and compute Basic
 * or Digest Authorization values. Each parser throws ParsingException when its pattern rejects the
 * input. Method codes are 1-based indexes into METHODS, and callers pass them as numbers, e.g.
 * KeepAliveTask uses 4 and StreamingClient uses 6 and 10.
 */
package streaming;

import android.net.Uri;

import common.ParsingException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Checks;

/** RTSP/1.0 message parts: status and request lines, methods, Session and authentication headers. */
public final class MessageUtil {
    /**
     * Group 1 is the numeric status code and group 2 is the reason phrase.
     */
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    /**
     * Group 1 is the method name and group 2 is the request URI.
     */
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0");
    public static final String CRLF = "\r\n";

    /** Method codes are these names' positions, from 1. */
    private static final List<String> METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS",
            "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    /**
     * Group 1 is the session id and the optional group 2 is the timeout in seconds, e.g.
     * "abc;timeout=30" gives id abc and 30.
     */
    private static final Pattern SESSION_HEADER = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    /**
     * Group 1 selects the scheme and group 2 is the parameter list that AUTH_PARAM scans.
     */
    private static final Pattern AUTH_HEADER = Pattern.compile("(Basic|Digest)\\s+(.+)");
    /**
     * Only quoted parameters match, so an unquoted one such as algorithm=MD5 is skipped.
     */
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final long DEFAULT_SESSION_TIMEOUT_MS = 60_000;

    public static final int BASIC = 1;
    public static final int DIGEST = 2;

    public static String methodName(int method) {
        // e.g. 6 gives PLAY; code 0 or any code above 12 throws IndexOutOfBoundsException.
        return METHODS.get(method - 1);
    }

    public static int parseMethod(String name) {
        // Exact, case-sensitive match; an unknown name fails checkArgument with
        // IllegalArgumentException.
        int index = METHODS.indexOf(name);
        Checks.checkArgument(index >= 0);
        return index + 1;
    }

    /** The methods a Public header lists; none when it is absent. */
    public static List<Integer> parseMethods(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            // Names are trimmed, so "OPTIONS, PLAY" gives [4, 6]; any unknown name throws, and an
            // empty header splits to one empty name, which also throws.
            for (String name : header.split(",")) {
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    /** A WWW-Authenticate challenge: its mechanism and parameters. */
    public static AuthInfo parseAuthHeader(String header) throws ParsingException {
        Matcher matcher = AUTH_HEADER.matcher(header);
        if (!matcher.matches()) {
            throw ParsingException.create("Invalid WWW-Authenticate header " + header, null);
        }
        AuthInfo info = new AuthInfo();
        // Anything other than Digest counts as Basic, and the pattern allows only those two.
        info.mechanism = matcher.group(1).equals("Digest") ? DIGEST : BASIC;
        Matcher params = AUTH_PARAM.matcher(matcher.group(2));
        // find scans the whole parameter list; unknown keys are ignored and a repeated key keeps
        // its last value.
        while (params.find()) {
            switch (params.group(1)) {
                case "realm":
                    info.realm = params.group(2);
                    break;
                case "nonce":
                    info.nonce = params.group(2);
                    break;
                case "opaque":
                    info.opaque = params.group(2);
                    break;
                default:
                    break;
            }
        }
        return info;
    }

    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) {
            return uri;
        }
        String authority = uri.getEncodedAuthority();
        // Drops everything up to and including '@', e.g. the authority user:pw@host:554 becomes
        // host:554.
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    /** The uri's user name and password, or null when it has none. */
    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null) {
            return null;
        }
        // A limit of 2 keeps any further colons in the password; with no colon the password is
        // empty.
        String[] parts = info.split(":", 2);
        return new UserInfo(parts[0], parts.length > 1 ? parts[1] : "");
    }

    /** The session id and its timeout, 60 s when the header gives none. */
    public static SessionHeader parseSessionHeader(String header) throws ParsingException {
        Matcher matcher = SESSION_HEADER.matcher(header);
        if (!matcher.matches()) {
            throw ParsingException.create("Invalid Session header " + header, null);
        }
        SessionHeader session = new SessionHeader();
        session.sessionId = matcher.group(1);
        // Seconds become milliseconds, e.g. timeout=30 gives 30000; a digit string too long for a
        // long makes Long.parseLong throw NumberFormatException.
        session.timeoutMs = matcher.group(2) == null ? DEFAULT_SESSION_TIMEOUT_MS : Long.parseLong(matcher.group(2)) * 1000;
        return session;
    }

    /** A reference resolved against base: absolute as it is, "*" or none as base, else below base. */
    public static Uri resolveUri(Uri base, String reference) {
        if (reference == null || reference.equals("*")) {
            return base;
        }
        // Anything that contains "://" is taken as absolute; otherwise it is appended to base's
        // string with exactly one slash between, e.g. a base ending in /s plus "track1" gives
        // /s/track1.
        if (reference.contains("://")) {
            return Uri.parse(reference);
        }
        String path = base.toString();
        return Uri.parse(path.endsWith("/") ? path + reference : path + "/" + reference);
    }

    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Filled in by parseAuthHeader; realm, nonce and opaque stay null when the challenge leaves
     * them out.
     */
    public static final class AuthInfo {
        public int mechanism;
        public String realm;
        public String nonce;
        public String opaque;

        /** The Authorization header's value for a request (RFC 2617 for Digest). */
        public String authorization(UserInfo user, Uri uri, int method) {
            // Basic sends the base64 of user:password, e.g. "a:b" encodes to YTpi.
            if (mechanism == BASIC) {
                byte[] credentials = (user.username + ":" + user.password).getBytes(StandardCharsets.UTF_8);
                return "Basic " + Base64.getEncoder().encodeToString(credentials);
            }
            // Digest computes HA1 = MD5(user:realm:password), HA2 = MD5(method:uri) and response =
            // MD5(HA1:nonce:HA2), with no qop, cnonce or nc; a null realm or nonce enters the hash
            // as the text "null".
            String ha1 = md5(user.username + ":" + realm + ":" + user.password);
            String ha2 = md5(methodName(method) + ":" + uri);
            String response = md5(ha1 + ":" + nonce + ":" + ha2);
            return "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + uri + "\", response=\"" + response + "\""
                    + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
        }

        private static String md5(String text) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                    // Two lowercase hex digits per byte, so the 16-byte MD5 digest always gives 32
                    // characters.
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must support MD5, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
    }
}
