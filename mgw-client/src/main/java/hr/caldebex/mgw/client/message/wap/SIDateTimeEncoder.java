package hr.caldebex.mgw.client.message.wap;

import hr.caldebex.wap.wbxml.tokens.OpaqueDataEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Helper class for encoding date/time values which are parameters to WAP SI. These
 * values are not encoded as regular character string but the digits of the value are
 * packed two per byte, where trailing zero bytes are omitted.
 */
class SIDateTimeEncoder implements OpaqueDataEncoder {
	/**
	 * Digits are read from the end and packed two per byte, earlier digit in the high nibble;
	 * non-digits are skipped. E.g. "2002-04-16T14:05:00Z" gives 20 02 04 16 14 05.
	 */
	public byte[] encode(String dateTimeValue) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte pendingDigit = -1;
		boolean leadingZeros = true;
		char[] chars = dateTimeValue.toCharArray();
		for (int i = chars.length-1; i >= 0; i--) {
			char ch = chars[i];
			if (Character.isDigit(ch)) {
				byte newByte = (byte)Character.getNumericValue(ch);
				if (pendingDigit == -1) {
					pendingDigit = newByte;
				} else {
					byte packed = (byte)((newByte << 4) | pendingDigit);
					pendingDigit = -1;

					// Only zero bytes at the end of the value are dropped; after a non-zero byte,
					// zeros are kept.
					if (leadingZeros && (packed == 0x00)) {
						// ignoring adding this byte
					} else {
						leadingZeros = false;
						bos.write(packed);
					}
				}
			}
		}

		// Bytes were collected last-first, so reverse them.
		byte[] backwardBytes = bos.toByteArray();
		byte[] result = new byte[backwardBytes.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = backwardBytes[(backwardBytes.length-1)-i];
		}

		return result;
	}
}
