/*
 * Finds the emoji metadata in a memory-mapped font. It scans the table directory for the meta
 * table, then that table's maps for the Emji map, and returns a slice over those bytes. Reads are
 * absolute, so the font buffer's position and limit stay untouched. Bad offsets, and a font
 * lacking either table, end in IOException.
 */
package metadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

/** Reads a font's emoji metadata: the "Emji" data map of its "meta" table. */
public final class MetadataReader {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    public static ByteBuffer read(MappedByteBuffer font) throws IOException {
        try {
            // Table directory: sfnt version, table count, three search fields, then 16-byte records
            // of tag, checksum, offset and length.
            int tableCount = font.getShort(4) & 0xFFFF;
            // The count was masked with 0xFFFF so the 16-bit field reads as unsigned and counts
            // above 32767 stay positive.
            for (int i = 0; i < tableCount; i++) {
                // Record 0 starts at byte 12 and record 2 at 12 + 32 = 44, and each record's table
                // offset sits 8 bytes into it.
                int record = 12 + 16 * i;
                if (font.getInt(record) != META_TAG) {
                    continue;
                }
                // Table offsets count from the start of the file, so meta is already an absolute
                // position in the buffer.
                int meta = font.getInt(record + 8);
                // meta table: version, flags, reserved, map count, then 12-byte maps of tag, offset
                // (from the table's start) and length.
                int mapCount = font.getInt(meta + 12);
                // The map count is read as a signed int, so a negative count skips this loop and
                // ends in the not-found IOException.
                for (int m = 0; m < mapCount; m++) {
                    int map = meta + 16 + 12 * m;
                    if (font.getInt(map) == EMJI_TAG) {
                        // Map offsets count from the start of the meta table, so adding meta makes
                        // them absolute; for example, meta 1000 with offset 40 gives byte 1040.
                        int start = meta + font.getInt(map + 4);
                        // The slice starts at index 0 and covers exactly the map's length,
                        // whatever the font buffer's own position.
                        return font.duplicate().position(start).limit(start + font.getInt(map + 8)).slice();
                    }
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // Bounds errors from the absolute reads, and IllegalArgumentException from a bad
            // position or limit, both surface as one IOException carrying the cause.
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}
