/*
 * Checks WspEncoder.encode byte for byte for two content types, and WspUtil.writeUintvar at its
 * 7-bit boundaries.
 */
package hr.caldebex.wap;

import static org.junit.Assert.assertArrayEquals;

import hr.caldebex.mime.MimeBodyPart;
import hr.caldebex.mime.MimeContentType;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class WspEncoderTest {

    @Test
    public void encodesPushPduWithWellKnownContentTypeAndCharset() {
        MimeContentType contentType = new MimeContentType("application/vnd.wap.sic");
        contentType.setParam("charset", "utf-8");
        byte[] body = {0x02, 0x05, 0x6A};

        // With a parameter the content type takes the general form. Three bytes (type, charset
        // token, charset) follow value length 3, and header length 4 counts that length byte too.
        // 106 is below 0x80, so the charset is the short integer 0xEA.
        byte[] pdu = WspEncoder.encode(new MimeBodyPart(body, contentType), 6);

        // tid, PDU type, header length, value length, sic (0x2E), charset (0x01) = utf-8 (106), body
        assertArrayEquals(new byte[] {0x00, 0x06, 0x04, 0x03, (byte) 0xAE, (byte) 0x81, (byte) 0xEA, 0x02, 0x05, 0x6A}, pdu);
    }

    @Test
    public void encodesOtherContentTypeAsText() {
        // Without parameters the type is a bare text string of 17 characters plus the ending 0, so
        // the header length is 18 (0x12).
        byte[] pdu = WspEncoder.encode(new MimeBodyPart(new byte[0], new MimeContentType("application/x-foo")), 6);

        assertArrayEquals(new byte[] {0x00, 0x06, 0x12, 'a', 'p', 'p', 'l', 'i', 'c', 'a', 't', 'i', 'o', 'n',
                '/', 'x', '-', 'f', 'o', 'o', 0x00}, pdu);
    }

    @Test
    public void writesUintvarOnBothSidesOfAByteBoundary() throws Exception {
        // 128 needs a second 7-bit group and gives 0x81 0x00; 16384 is 128 * 128 and gives 0x81
        // 0x80 0x00.
        assertArrayEquals(new byte[] {0x7F}, uintvar(127));
        assertArrayEquals(new byte[] {(byte) 0x81, 0x00}, uintvar(128));
        assertArrayEquals(new byte[] {(byte) 0x81, (byte) 0x80, 0x00}, uintvar(16384));
    }

    private static byte[] uintvar(long value) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        WspUtil.writeUintvar(baos, value);
        return baos.toByteArray();
    }
}
