package hr.caldebex.wap;

import hr.caldebex.mime.MimeHeader;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a MIME header as a WSP header field (wap-230-wsp-20010705-a.pdf, 8.4.2.6):
 * a well-known field name as a short integer, any other as text, then its value.
 */
public class WspHeaderEncoder {

    /**
     * Well-known field names (WSP Table 39): the index is the assigned number. Those
     * from 0x2F on are defined by encoding version 1.2.
     */
    private static final String[] WELL_KNOWN_FIELDS = {
        "Accept", "Accept-Charset", "Accept-Encoding", "Accept-Language", "Accept-Ranges",
        "Age", "Allow", "Authorization", "Cache-Control", "Connection", "Content-Base",
        "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-MD5", "Content-Range", "Content-Type", "Date", "Etag", "Expires", "From",
        "Host", "If-Modified-Since", "If-Match", "If-None-Match", "If-Range",
        "If-Unmodified-Since", "Location", "Last-Modified", "Max-Forwards", "Pragma",
        "Proxy-Authenticate", "Proxy-Authorization", "Public", "Range", "Referer",
        "Retry-After", "Server", "Transfer-Encoding", "Upgrade", "User-Agent", "Vary", "Via",
        "Warning", "WWW-Authenticate", "Content-Disposition", "X-Wap-Application-Id",
        "X-Wap-Content-URI", "X-Wap-Initiator-URI", "Accept-Application", "Bearer-Indication",
        "Push-Flag", "Profile", "Profile-Diff", "Profile-Warning"
    };

    private static final int FIRST_FIELD_OF_VERSION_1_2 = 0x2F;
    private static final int CONTENT_TYPE = 0x11;

    private WspHeaderEncoder() {
    }

    public static void writeHeader(byte encodingVersion, OutputStream os, MimeHeader header)
    throws IOException {
        int field = WspUtil.indexOfIgnoreCase(WELL_KNOWN_FIELDS, header.getName());
        if (field >= FIRST_FIELD_OF_VERSION_1_2 && encodingVersion < 0x12) {
            field = -1;
        }
        if (field < 0) {
            // Application-header: Token-text, Application-specific-value
            WspUtil.writeTextString(os, header.getName());
            WspUtil.writeTextString(os, header.getValue());
            return;
        }
        WspUtil.writeShortInteger(os, field);
        if (field == CONTENT_TYPE) {
            WspUtil.writeContentType(encodingVersion, os, header);
        } else {
            WspUtil.writeTextString(os, header.getValue());
        }
    }
}
