/*
 * Encodes a small SI document with WbxmlEncoder and decodes it with WbxmlDecoder, using the same
 * token tables on both sides. It then checks through JDOM that names, attributes, text and child
 * order survive. It also checks that input cut short is refused with IllegalArgumentException.
 */
package hr.caldebex.wap.wbxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.OpaqueDataEncoder;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class WbxmlRoundTripTest {

    /** Writes a string of hex digits as its bytes. */
    private static final OpaqueDataEncoder HEX = new OpaqueDataEncoder() {
        // Parses each pair of hex digits as one byte, so "0A1B" gives 0x0A 0x1B; an odd trailing
        // digit is dropped by the integer division.
        public byte[] encode(String value) {
            byte[] bytes = new byte[value.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
    };

    /**
     * The info tag shares token 0x05 with si but has a different first argument, so decoding must
     * keep the two apart.
     */
    private static final TagToken[] TAGS = {
        new TagToken(0, 0x05, "si"), new TagToken(0, 0x06, "indication"), new TagToken(1, 0x05, "info")
    };
    /**
     * There are two href starts, one carrying the URL scheme prefix, and created is written as
     * opaque bytes through HEX. The lang attribute and the empty element have no tokens, so they
     * must go through as literals.
     */
    private static final AttrStartToken[] ATTR_STARTS = {
        new AttrStartToken(0, 0x0B, "href"), new AttrStartToken(0, 0x0C, "href", "http://"),
        new AttrStartToken(0, 0x0A, "created", HEX)
    };
    private static final AttrValueToken[] ATTR_VALUES = {new AttrValueToken(0, 0x85, ".com/")};

    @Test
    public void decodesWhatTheEncoderWrites() throws Exception {
        String xml = "<?xml version=\"1.0\"?>\n"
                + "<!DOCTYPE si PUBLIC \"-//WAPFORUM//DTD SI 1.0//EN\" \"http://www.wapforum.org/DTD/si.dtd\">\n"
                + "<si><indication href=\"http://www.example.com/news\" created=\"20020430\" lang=\"hr\">"
                + "You have mail</indication><info/><empty/></si>";

        byte[] wbxml = new WbxmlEncoder(2, TAGS, ATTR_STARTS, ATTR_VALUES).encodeXML(xml);
        // version 1.2, SI 1.0 public id, UTF-8, then the string table of the literals
        assertEquals(0x02, wbxml[0]);
        assertEquals(0x05, wbxml[1]);
        assertEquals(0x6A, wbxml[2]);

        String decoded = new WbxmlDecoder(TAGS, ATTR_STARTS, ATTR_VALUES).decodeWBXML(wbxml);
        assertTrue(decoded, decoded.contains("<!DOCTYPE si PUBLIC \"-//WAPFORUM//DTD SI 1.0//EN\""));

        // The DOCTYPE is cut out before parsing, so the non-validating builder has no DTD to
        // fetch.
        Element si = new SAXBuilder(false).build(new StringReader(decoded.replaceAll("<!DOCTYPE[^>]*>", ""))).getRootElement();
        assertEquals("si", si.getName());
        Element indication = si.getChild("indication");
        assertEquals("http://www.example.com/news", indication.getAttributeValue("href"));
        assertEquals("20020430", indication.getAttributeValue("created"));
        assertEquals("hr", indication.getAttributeValue("lang"));
        assertEquals("You have mail", indication.getText());
        // indication, info and empty, in document order.
        assertEquals(3, si.getChildren().size());
        assertEquals("info", ((Element) si.getChildren().get(1)).getName());
        assertEquals("empty", ((Element) si.getChildren().get(2)).getName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTruncatedInput() {
        byte[] wbxml = new WbxmlEncoder(2, TAGS, ATTR_STARTS, ATTR_VALUES).encodeXML("<si><indication>text</indication></si>");
        // Dropping the last two bytes cuts the document short; the decoder must throw rather than
        // return partial XML.
        byte[] truncated = new byte[wbxml.length - 2];
        System.arraycopy(wbxml, 0, truncated, 0, truncated.length);
        new WbxmlDecoder(TAGS, ATTR_STARTS, ATTR_VALUES).decodeWBXML(truncated);
    }
}
