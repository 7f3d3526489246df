package hr.caldebex.mime;

/**
 * This class represents a MIME content type header element by extending
 * the <code>MimeHeader</code> class with the header name fixed and
 * the content type given as the (String) data value.
 */
public class MimeContentType extends MimeHeader {

    public MimeContentType(String theContentType) {
        // The header name is fixed and only the content type value varies.
        super("Content-type", theContentType);
    }

}
