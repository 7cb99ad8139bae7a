/*
 * Parses the start of an npt Range header into milliseconds; the end is matched but not kept.
 */
package streaming;

import common.ParsingException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A Range header's npt range; DEFAULT starts at 0. */
public final class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0);
    /**
     * Accepts npt: or npt=, a start made of digits and dots or the word now, a dash, and an
     * optional end, e.g. npt=1.5-20 or npt=now-.
     */
    private static final Pattern NPT = Pattern.compile("npt[:=]([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTimeMs;

    private TimeRange(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public static TimeRange parse(String range) throws ParsingException {
        Matcher matcher = NPT.matcher(range);
        if (!matcher.matches()) {
            throw ParsingException.create("Invalid Range header " + range, null);
        }
        String start = matcher.group(1);
        try {
            // now maps to 0, and 1.5 becomes 1500 ms with fractions of a millisecond truncated; a
            // start such as 1.2.3 passes the pattern but fails parseDouble and is reported as
            // ParsingException.
            return new TimeRange(start.equals("now") ? 0 : (long) (Double.parseDouble(start) * 1000));
        } catch (NumberFormatException e) {
            throw ParsingException.create("Invalid Range header " + range, e);
        }
    }
}
