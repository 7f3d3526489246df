package hr.caldebex.mime;

import java.util.ArrayList;
import java.util.List;

/**
 * A MIME body part: the body bytes, its content type and the other headers.
 */
public class MimeBodyPart {

    private final byte[] body;
    private final MimeContentType contentType;
    private final List headers = new ArrayList();

    public MimeBodyPart(byte[] theBody, MimeContentType theContentType) {
        this.body = theBody;
        this.contentType = theContentType;
    }

    public byte[] getBody() {
        return body;
    }

    public MimeContentType getContentType() {
        return contentType;
    }

    /**
     * The number of headers besides the content type.
     */
    public int getHeaderCount() {
        return headers.size();
    }

    public MimeHeader getHeader(int index) {
        return (MimeHeader) headers.get(index);
    }
}
