/*
 * Checks that PushSIMessage validates its constructor arguments and encodes a Service Indication
 * as WAP push SMS segments. Each test takes the segments from getAttachments, checks their user
 * data headers, strips them and passes the joined PDU to decodePdu. decodePdu checks the WSP
 * header and decodes the WBXML body with the message's own token tables. The resulting XML is then
 * searched for the expected attributes and text.
 */
package hr.caldebex.mgw.client.message.wap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hr.caldebex.mgw.client.message.Attachment;
import hr.caldebex.wap.wbxml.WbxmlDecoder;
import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class PushSIMessageTest {

    /**
     * Expected prefix of every decoded PDU, ahead of the WBXML body; decodePdu compares it byte
     * for byte.
     */
    private static final byte[] WSP_HEADER = {0x00, 0x06, 0x04, 0x03, (byte) 0xAE, (byte) 0x81, (byte) 0xEA};

    @Test(expected = IllegalArgumentException.class)
    public void needsAUriUnlessItDeletes() {
        // The two-argument constructor rejects a null URI.
        new PushSIMessage("text", null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void needsAnIdToDelete() {
        // The cast picks the single-String constructor among the overloads, and that constructor
        // rejects a null id.
        new PushSIMessage((String) null);
    }

    @Test
    public void shortSiIsOneSegmentWithWapPushPorts() throws Exception {
        // Of the seven arguments, the action and the id are checked below as the action and si-id
        // attributes. The date and the null arguments are not checked.
        PushSIMessage push = new PushSIMessage("You have mail", new URI("http://www.example.com/inbox"),
                Action.SIGNAL_MEDIUM, new Date(0), null, "si-1", null);

        Attachment[] attachments = push.getAttachments();
        assertEquals(1, attachments.length);
        byte[] segment = attachments[0].getBytes();
        // UDH: 16-bit application ports, destination 2948 (WAP push), source 9200 (WSP)
        assertArrayEquals(new byte[] {0x06, 0x05, 0x04, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0}, Arrays.copyOfRange(segment, 0, 7));

        // The payload follows the seven header bytes; with a single segment it holds the whole
        // PDU.
        String xml = decodePdu(Arrays.copyOfRange(segment, 7, segment.length));
        assertTrue(xml, xml.contains("href=\"http://www.example.com/inbox\""));
        assertTrue(xml, xml.contains("action=\"signal-medium\""));
        assertTrue(xml, xml.contains("si-id=\"si-1\""));
        assertTrue(xml, xml.contains(">You have mail</indication>"));
    }

    @Test
    public void longSiIsConcatenated() throws Exception {
        // 300 characters do not fit one segment, so the encoder splits the PDU into the three
        // segments asserted below.
        char[] text = new char[300];
        Arrays.fill(text, 'x');
        PushSIMessage push = new PushSIMessage(new String(text), new URI("https://example.org/"));

        Attachment[] attachments = push.getAttachments();
        assertEquals(3, attachments.length);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        for (int i = 0; i < attachments.length; i++) {
            byte[] segment = attachments[i].getBytes();
            // UDH: ports, then concatenation: reference, 3 pieces, sequence i + 1
            assertArrayEquals(new byte[] {0x0B, 0x05, 0x04, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0, 0x00, 0x03},
                    Arrays.copyOfRange(segment, 0, 9));
            assertEquals(3, segment[10]);
            assertEquals(i + 1, segment[11]);
            // Bytes from index 12 on are payload. Because segment[11] equals i + 1, attachment
            // order is sequence order, and appending in that order rebuilds the PDU. The reference
            // byte at index 9 is not checked.
            pdu.write(segment, 12, segment.length - 12);
        }
        String xml = decodePdu(pdu.toByteArray());
        assertTrue(xml, xml.contains("href=\"https://example.org/\""));
        assertTrue(xml, xml.contains(new String(text)));
    }

    private static String decodePdu(byte[] pdu) throws Exception {
        assertArrayEquals(WSP_HEADER, Arrays.copyOfRange(pdu, 0, WSP_HEADER.length));
        // Uses the encoder's own private tables, read through token, so decoder and encoder agree
        // on every token value.
        WbxmlDecoder decoder = new WbxmlDecoder((TagToken[]) token("SI_WBXML_TAG_TOKENS"),
                (AttrStartToken[]) token("SI_WBXML_ATTR_START_TOKENS"), (AttrValueToken[]) token("SI_WBXML_ATTR_VALUE_TOKENS"));
        return decoder.decodeWBXML(Arrays.copyOfRange(pdu, WSP_HEADER.length, pdu.length));
    }

    /** The SI token tables PushSIMessage encodes with. */
    private static Object token(String name) throws Exception {
        // getDeclaredField also finds private fields, and get(null) works because the tables are
        // static. A renamed field fails with NoSuchFieldException.
        Field field = PushSIMessage.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
