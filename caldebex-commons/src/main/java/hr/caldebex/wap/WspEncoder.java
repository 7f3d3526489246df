package hr.caldebex.wap;

import hr.caldebex.mime.MimeBodyPart;
import hr.caldebex.mime.MimeHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class encodes a <code>MimeBodyPart</code> into WSP binary data
 * (wap-230-wsp-20010705-a.pdf) representing the WAP PDU of the given
 * PDU-type.
 */
public class WspEncoder {

    private WspEncoder() {
    }
    
    /** 
     * Encodes the body part as a WSP PDU: transaction id, PDU-type, header
     * length, headers and body.
     */
    public static byte[] encode(MimeBodyPart mimeBodyPart, int pduType) {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The transaction id is always 0.
            WspUtil.writeUint8(baos, 0x00); // set tid to 0x00 for current request
            WspUtil.writeUint8(baos, pduType);
            byte[] headers = encodeHeaders(mimeBodyPart);
            // The uintvar length counts only the header bytes. The body follows without a length
            // of its own.
            WspUtil.writeUintvar(baos, headers.length);
            baos.write(headers);
            baos.write(mimeBodyPart.getBody());
            baos.close();
        } catch (IOException ex) {
            // Rethrown unchecked with only the message, so the original cause is dropped.
            throw new RuntimeException(ex.getMessage());
        } 
         
        return baos.toByteArray();
    }
    
    private static byte[] encodeHeaders(MimeBodyPart mimeBodyPart)
    throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The content type is written first, taken from getContentType rather than from the header
        // list.
        WspUtil.writeContentType( (byte) 0x12, baos, mimeBodyPart.getContentType() );

        for( int i = 0; i < mimeBodyPart.getHeaderCount(); i++) {
            MimeHeader header = mimeBodyPart.getHeader(i);
            WspHeaderEncoder.writeHeader( (byte) 0x12, baos, header );
        }
        
        baos.close();
        return baos.toByteArray();
    }


}
