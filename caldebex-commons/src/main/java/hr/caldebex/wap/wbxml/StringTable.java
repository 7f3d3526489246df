/*
 * Accumulates the WBXML string table: each distinct text is appended once as UTF-8 with a zero
 * terminator, and its starting byte offset is returned for that request and every later one. For
 * example, "a" then "bc" get offsets 0 and 2, and asking for "a" again returns 0.
 */
package hr.caldebex.wap.wbxml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class StringTable {
    private final ByteArrayOutputStream baos;
    private final Map references;

    public StringTable() {
        this.baos = new ByteArrayOutputStream();
        this.references = new HashMap();
    }

    public int getReferenceIndex(final String text) throws IOException {
        Integer index = (Integer) references.get(text);

        if (index == null) {
            index = new Integer(baos.size());
            references.put(text, index);
            baos.write(text.getBytes("UTF-8")); // assume UTF-8
            baos.write(0); // string terminator
        }

        return index.intValue();
    }

    public byte[] getBytes() {
        return baos.toByteArray();
    }
}
