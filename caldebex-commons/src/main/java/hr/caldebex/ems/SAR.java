package hr.caldebex.ems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class can be used to split the given payload data array into a
 * list of byte arrays each including the EMS header.
 */
public class SAR {

    private SAR() {
    }
    
    /**
     * Create pieces of payload with the required header information encoded
     * into them and store them into the list to be returned.
     */
    public static List split(byte[] data, int sourcePort, int destPort) {
        int count = 1;
        
        // Up to 133 bytes fit one 140-byte piece behind the 7-byte header. Larger data is cut into
        // 128-byte chunks, rounded up: 300 bytes give (300 + 127) / 128 = 3 pieces.
        if ( data.length > 133 ) {
            count = (data.length + 127) / 128;
        }
        
        List result = new ArrayList(count);
        PortNumbers ports = new PortNumbers(sourcePort, destPort);
        try {
            if (count > 1) {
                Concatenation concatenation = new Concatenation();
                concatenation.generateRandomRef();
                concatenation.setMax(count);
                EMSOutputStream header = new EMSOutputStream();
                for (int i = 0; i < count; i++) {
                    concatenation.setSeq(i + 1);
                    header.write(ports);
                    header.write(concatenation);
                    byte[] piece;
                    if (i < count - 1) {
                        // normal piece, sized 140
                        piece = new byte[140];
                    } else {
                        // last piece, exactly the size of the rest of the data
                        piece = new byte[data.length - i * 128 + 12];
                    }
                    // 12 header bytes are the length byte, the port element (6) and the
                    // concatenation element (5).
                    System.arraycopy(header.toByteArray(), 0, piece, 0, 12);
                    System.arraycopy(data, i * 128, piece, 12, piece.length - 12);
                    result.add(piece);
                    // Reset so the next header starts again at the placeholder byte. The
                    // concatenation element keeps the same reference for every piece.
                    header.reset();
                }
            } else {
                EMSOutputStream header = new EMSOutputStream();
                header.write(ports);
                // 7 header bytes are the length byte plus the port element: tag, length and 4
                // payload bytes.
                byte[] piece = new byte[data.length + 7];
                System.arraycopy(header.toByteArray(), 0, piece, 0, 7);
                System.arraycopy(data, 0, piece, 7, data.length);
                result.add(piece);
            }
        } catch (IOException ex) {
            // writing to an in-memory stream does not fail
        }
        return result;
    }
}
