/*
 * Checks how SAR.split cuts a payload into pieces of at most 140 bytes, each with a port
 * addressing header and, when more than one piece is needed, a concatenation element. Byte i of
 * data is i, so a misplaced slice shows up.
 */
package hr.caldebex.ems;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class SARTest {

    private static byte[] data(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    @Test
    public void keeps133BytesInOnePieceWithPortsOnly() {
        // 133 payload bytes plus the 7-byte header (a length byte and 6 header bytes) fill exactly
        // 140, so no concatenation is needed.
        List pieces = SAR.split(data(133), 9200, 2948);

        assertEquals(1, pieces.size());
        byte[] piece = (byte[]) pieces.get(0);
        assertEquals(140, piece.length);
        // UDH length 6, 16-bit ports element: destination 2948 (0x0B84), source 9200 (0x23F0)
        assertArrayEquals(new byte[] {0x06, 0x05, 0x04, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0},
                slice(piece, 0, 7));
        assertArrayEquals(data(133), slice(piece, 7, 133));
    }

    @Test
    public void splits300BytesIntoThreeConcatenatedPieces() {
        List pieces = SAR.split(data(300), 9200, 2948);

        assertEquals(3, pieces.size());
        // Each piece has a 12-byte header and so holds 128 payload bytes: 128 + 128 + 44 = 300,
        // which makes the last piece 44 + 12 = 56 bytes.
        int[] sizes = {140, 140, 300 - 256 + 12};
        // The reference byte is taken from the first piece, and every piece must repeat it.
        byte reference = ((byte[]) pieces.get(0))[9];
        for (int i = 0; i < 3; i++) {
            byte[] piece = (byte[]) pieces.get(i);
            assertEquals(sizes[i], piece.length);
            assertArrayEquals(new byte[] {0x0B, 0x05, 0x04, 0x0B, (byte) 0x84, 0x23, (byte) 0xF0,
                    0x00, 0x03, reference, 0x03, (byte) (i + 1)}, slice(piece, 0, 12));
            assertArrayEquals(slice(data(300), i * 128, piece.length - 12), slice(piece, 12, piece.length - 12));
        }
    }

    private static byte[] slice(byte[] bytes, int from, int length) {
        byte[] result = new byte[length];
        System.arraycopy(bytes, from, result, 0, length);
        return result;
    }
}
