/*
 * Builds a multimap of headers from a SharedHandler's ordered header map and looks up values by
 * name after converting the name to its canonical spelling. The constructor copies each value list
 * into a FixedList and passes keys and values alternately to CompactMap, so the builder's
 * insertion order is kept. Lookups match only because SharedHandler.add also stores names through
 * normalizeName.
 */
package streaming;

import collect.CompactMap;
import collect.FixedList;
import collect.FixedListMultimap;

import java.util.List;
import java.util.Map;

import support.SharedHandler;

/** A message's headers, by canonical name, each with its values in order. */
public final class HeaderSet {
    private static final String[] NAMES = {"Accept", "Authorization", "CSeq", "Location", "Public", "Range",
            "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};

    public final FixedListMultimap<String, String> multimap;

    public HeaderSet(SharedHandler builder) {
        // Two slots per header, the key and then its value list, so three headers give a
        // six-element array.
        Object[] keysAndValues = new Object[2 * builder.headers.size()];
        int i = 0;
        for (Map.Entry<String, List<String>> header : builder.headers.entrySet()) {
            keysAndValues[i++] = header.getKey();
            keysAndValues[i++] = FixedList.copyOf(header.getValue());
        }
        multimap = new FixedListMultimap<>(CompactMap.create(builder.headers.size(), keysAndValues, null));
    }

    /** The header's first value, whatever the name's case; null when absent. */
    public String get(String name) {
        FixedList<String> values = multimap.get(normalizeName(name));
        return values.isEmpty() ? null : values.get(0);
    }

    /** The header's canonical spelling, e.g. "cseq" gives "CSeq"; other names stay as they are. */
    public static String normalizeName(String name) {
        // A linear scan with a case-insensitive comparison; an unknown name comes back unchanged,
        // so its case still matters for lookup.
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
