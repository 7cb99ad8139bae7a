/*
 * Splits an SDP body into lines and collects one MediaSection per m= line, giving each section the
 * value of an a=control: attribute that follows it. Session-level lines before the first m= are
 * checked for form and otherwise ignored.
 */
package streaming;

import common.ParsingException;

import java.util.ArrayList;
import java.util.List;

/** Reads an SDP session description's media sections and their control attributes. */
public final class SdpParser {
    public static SessionDescription parse(String body) throws ParsingException {
        SessionDescription description = new SessionDescription();
        MediaSection media = null;
        // Accepts LF or CRLF line endings; blank lines are skipped.
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            // Every other line needs a type character followed by '=', e.g. "v=0" passes and "x"
            // fails the whole parse.
            if (line.length() < 2 || line.charAt(1) != '=') {
                throw ParsingException.create("Malformed SDP line: " + line, null);
            }
            if (line.startsWith("m=")) {
                media = new MediaSection();
                description.media.add(media);
            } else if (media != null && line.startsWith("a=control:")) {
                // A later a=control: line in the same section overwrites the earlier value.
                media.control = line.substring("a=control:".length());
            }
        }
        return description;
    }

    public static final class SessionDescription {
        public final List<MediaSection> media = new ArrayList<>();
    }

    /** A media section's control attribute, null when it has none. */
    public static final class MediaSection {
        public String control;
    }
}
