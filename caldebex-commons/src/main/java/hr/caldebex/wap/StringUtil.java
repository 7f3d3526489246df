package hr.caldebex.wap;

/**
 * String helpers for logging binary data.
 */
public class StringUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private StringUtil() {
    }

    /**
     * Two hex digits a byte, separated by spaces, e.g. "02 05 6A".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                buffer.append(' ');
            }
            buffer.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0F]).append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return buffer.toString();
    }
}
