package hr.caldebex.wap;

import hr.caldebex.mime.MimeHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * Basic WSP encoding rules (wap-230-wsp-20010705-a.pdf, 8.4.2): integers,
 * text strings, value lengths and the content type header value.
 */
public class WspUtil {

    /**
     * Well-known content types (WSP Table 40): the index is the assigned number.
     */
    private static final String[] WELL_KNOWN_CONTENT_TYPES = {
        "*/*", "text/*", "text/html", "text/plain", "text/x-hdml", "text/x-ttml",
        "text/x-vCalendar", "text/x-vCard", "text/vnd.wap.wml", "text/vnd.wap.wmlscript",
        "text/vnd.wap.wta-event", "multipart/*", "multipart/mixed", "multipart/form-data",
        "multipart/byterantes", "multipart/alternative", "application/*", "application/java-vm",
        "application/x-www-form-urlencoded", "application/x-hdmlc", "application/vnd.wap.wmlc",
        "application/vnd.wap.wmlscriptc", "application/vnd.wap.wta-eventc",
        "application/vnd.wap.uaprof", "application/vnd.wap.wtls-ca-certificate",
        "application/vnd.wap.wtls-user-certificate", "application/x-x509-ca-cert",
        "application/x-x509-user-cert", "image/*", "image/gif", "image/jpeg", "image/tiff",
        "image/png", "image/vnd.wap.wbmp", "application/vnd.wap.multipart.*",
        "application/vnd.wap.multipart.mixed", "application/vnd.wap.multipart.form-data",
        "application/vnd.wap.multipart.byteranges", "application/vnd.wap.multipart.alternative",
        "application/xml", "text/xml", "application/vnd.wap.wbxml",
        "application/x-x968-cross-cert", "application/x-x968-ca-cert",
        "application/x-x968-user-cert", "text/vnd.wap.si", "application/vnd.wap.sic",
        "text/vnd.wap.sl", "application/vnd.wap.slc", "text/vnd.wap.co", "application/vnd.wap.coc",
        "application/vnd.wap.multipart.related", "application/vnd.wap.sia"
    };

    /** Well-known parameter token of charset (WSP Table 38). */
    private static final int PARAM_CHARSET = 0x01;

    /** IANA MIBenum numbers of the charsets written as well-known values. */
    private static final String[][] WELL_KNOWN_CHARSETS = {
        {"us-ascii", "3"}, {"iso-8859-1", "4"}, {"utf-8", "106"}, {"iso-10646-ucs-2", "1000"},
        {"utf-16", "1015"}
    };

    private WspUtil() {
    }

    public static void writeUint8(OutputStream os, int value) throws IOException {
        os.write(value & 0xFF);
    }

    /**
     * Writes an unsigned integer in 7-bit groups, most significant first, with the
     * continue bit set on every byte but the last.
     */
    public static void writeUintvar(OutputStream os, long value) throws IOException {
        int groups = 1;
        while (groups < 5 && (value >>> (7 * groups)) != 0) {
            groups++;
        }
        for (int i = groups - 1; i > 0; i--) {
            os.write((int) ((value >>> (7 * i)) & 0x7F) | 0x80);
        }
        os.write((int) (value & 0x7F));
    }

    /**
     * Writes a Content-type-value: a well-known type as a short integer, an other type
     * as text; with parameters, in the general form preceded by its value length.
     */
    public static void writeContentType(byte encodingVersion, OutputStream os, MimeHeader contentType)
    throws IOException {
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        String type = contentType.getValue().trim();
        int wellKnown = indexOfIgnoreCase(WELL_KNOWN_CONTENT_TYPES, type);
        if (wellKnown >= 0) {
            writeShortInteger(media, wellKnown);
        } else {
            writeTextString(media, type);
        }
        Map params = contentType.getParams();
        if (params.isEmpty()) {
            media.writeTo(os);
            return;
        }
        for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry param = (Map.Entry) iterator.next();
            writeParameter(media, (String) param.getKey(), (String) param.getValue());
        }
        writeValueLength(os, media.size());
        media.writeTo(os);
    }

    private static void writeParameter(OutputStream os, String name, String value) throws IOException {
        if ("charset".equalsIgnoreCase(name)) {
            writeShortInteger(os, PARAM_CHARSET);
            for (int i = 0; i < WELL_KNOWN_CHARSETS.length; i++) {
                if (WELL_KNOWN_CHARSETS[i][0].equalsIgnoreCase(value)) {
                    writeInteger(os, Long.parseLong(WELL_KNOWN_CHARSETS[i][1]));
                    return;
                }
            }
            writeTextString(os, value);
        } else {
            // Untyped-parameter: Token-text, then Text-value
            writeTextString(os, name);
            writeTextString(os, value);
        }
    }

    /** Short-integer: a value of 0-127 with the top bit set. */
    static void writeShortInteger(OutputStream os, int value) throws IOException {
        os.write((value & 0x7F) | 0x80);
    }

    /** Integer-value: a short integer when it fits, else a long integer. */
    static void writeInteger(OutputStream os, long value) throws IOException {
        if (value < 0x80) {
            writeShortInteger(os, (int) value);
            return;
        }
        int length = 0;
        for (long rest = value; rest != 0; rest >>>= 8) {
            length++;
        }
        os.write(length);
        for (int i = length - 1; i >= 0; i--) {
            os.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }

    /** Text-string: the text, quoted when its first byte is 0x80 or above, ended by 0. */
    static void writeTextString(OutputStream os, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        if (bytes.length > 0 && (bytes[0] & 0x80) != 0) {
            os.write(0x7F);
        }
        os.write(bytes);
        os.write(0);
    }

    /** Value-length: one byte up to 30, else the length quote 31 and a uintvar. */
    static void writeValueLength(OutputStream os, int length) throws IOException {
        if (length < 31) {
            os.write(length);
        } else {
            os.write(31);
            writeUintvar(os, length);
        }
    }

    static int indexOfIgnoreCase(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }
}
