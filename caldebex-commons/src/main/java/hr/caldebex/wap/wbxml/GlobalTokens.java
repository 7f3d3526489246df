/*
 * Constants for the WBXML global tokens, which share one value space across every code page, plus
 * the values added to a tag code to flag content and attributes. It also holds a read-only map
 * from DTD public identifiers to their numeric WBXML public document ids. The encoder writes these
 * bytes directly and looks up the document's public id in the map when it writes the header.
 */
package hr.caldebex.wap.wbxml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WBXML global token namespace.
 */
class GlobalTokens {

    /**
     * Followed by one byte naming the new code page; the encoder emits it when a tag or attribute
     * token lives on a page other than the one currently recorded.
     */
    public static final byte TOKEN_SWITCH_PAGE = (byte) 0x00;
    public static final byte TOKEN_END = (byte) 0x01;
    public static final byte TOKEN_ENTITY = (byte) 0x02;
    /**
     * Starts an inline string whose UTF-8 bytes follow and end with a zero byte.
     */
    public static final byte TOKEN_STR_I = (byte) 0x03;
    /**
     * Used for tags and attributes that have no registered token; followed by a uintvar offset
     * into the string table that holds the name.
     */
    public static final byte TOKEN_LITERAL = (byte) 0x04;

    public static final byte TOKEN_EXT_I_0 = (byte) 0x40;
    public static final byte TOKEN_EXT_I_1 = (byte) 0x41;
    public static final byte TOKEN_EXT_I_2 = (byte) 0x42;
    public static final byte TOKEN_PI = (byte) 0x43;
    public static final byte TOKEN_LITERAL_C = (byte) 0x44;

    public static final byte TOKEN_EXT_T_0 = (byte) 0x80;
    public static final byte TOKEN_EXT_T_1 = (byte) 0x81;
    public static final byte TOKEN_EXT_T_2 = (byte) 0x82;
    public static final byte TOKEN_STR_T = (byte) 0x83;
    public static final byte TOKEN_LITERAL_A = (byte) 0x84;

    public static final byte TOKEN_EXT_0 = (byte) 0xC0;
    public static final byte TOKEN_EXT_1 = (byte) 0xC1;
    public static final byte TOKEN_EXT_2 = (byte) 0xC2;
    /**
     * Followed by a uintvar byte length and that many raw bytes.
     */
    public static final byte TOKEN_OPAQ = (byte) 0xC3;
    public static final byte TOKEN_LITERAL_AC = (byte) 0xC4;

    /**
     * Added to a tag code to mark content, so tag code 0x05 becomes 0x45, and the literal token
     * 0x04 becomes 0x44, the same as TOKEN_LITERAL_C.
     */
    public static final byte TOKEN_KNOWN_C = (byte) 0x40;
    /**
     * Marks attributes only; 0x80 and 0xC0 are negative as Java bytes, so 0x05 plus this gives
     * -123, and OutputStream.write keeps only the low eight bits, producing 0x85.
     */
    public static final byte TOKEN_KNOWN_A = (byte) 0x80;
    /**
     * Marks both attributes and content, turning 0x05 into 0xC5 after the same low-byte
     * truncation.
     */
    public static final byte TOKEN_KNOWN_AC = (byte) 0xC0;
    public static final byte TOKEN_KNOWN = (byte) 0x00;

    /**
     * Unmodifiable, so it can only be read; a public id not found here makes the encoder write the
     * NULL id instead.
     */
    public static final Map OMNA_WBXML_PUBLIC_DOCUMENT_IDS;
    static {
        // OMNA WBXML public document IDs
        final Map map = new HashMap();
        map.put("-//WAPFORUM//DTD WML 1.0//EN", new Integer(0x02));
        map.put("-//WAPFORUM//DTD WTA 1.0//EN", new Integer(0x03));
        map.put("-//WAPFORUM//DTD WML 1.1//EN", new Integer(0x04));
        map.put("-//WAPFORUM//DTD SI 1.0//EN", new Integer(0x05));
        map.put("-//WAPFORUM//DTD SL 1.0//EN", new Integer(0x06));
        map.put("-//WAPFORUM//DTD CO 1.0//EN", new Integer(0x07));
        map.put("-//WAPFORUM//DTD CHANNEL 1.1//EN", new Integer(0x08));
        map.put("-//WAPFORUM//DTD WML 1.2//EN", new Integer(0x09));
        map.put("-//WAPFORUM//DTD WML 1.3//EN", new Integer(0x0A));
        map.put("-//WAPFORUM//DTD PROV 1.0//EN", new Integer(0x0B));
        map.put("-//WAPFORUM//DTD WTA-WML 1.2//EN", new Integer(0x0C));
        map.put("-//WAPFORUM//DTD EMN 1.0//EN", new Integer(0x0D));
        map.put("-//OMA//DTD DRMREL 1.0//EN", new Integer(0x0E));
        map.put("-//WIRELESSVILLAGE//DTD CSP 1.0//EN", new Integer(0x0F));
        map.put("-//WIRELESSVILLAGE//DTD CSP 1.1//EN", new Integer(0x10));
        map.put("-//OMA//DTD WV-CSP 1.2//EN", new Integer(0x11));
        map.put("-//OMA//DTD IMPS-CSP 1.3//EN", new Integer(0x12));
        map.put("-//PHONE.COM//DTD ALERT 1.0//EN", new Integer(0x1100));
        map.put("-//PHONE.COM//DTD CACHE-OPERATION 1.0//EN", new Integer(0x1101));
        map.put("-//PHONE.COM//DTD SIGNAL 1.0//EN", new Integer(0x1102));
        map.put("-//PHONE.COM//DTD LIST 1.0//EN", new Integer(0x1103));
        map.put("-//PHONE.COM//DTD LISTCMD 1.0//EN", new Integer(0x1104));
        map.put("-//PHONE.COM//DTD CHANNEL 1.0//EN", new Integer(0x1105));
        map.put("-//PHONE.COM//DTD MMC 1.0//EN", new Integer(0x1106));
        map.put("-//PHONE.COM//DTD BEARER-CHOICE 1.0//EN", new Integer(0x1107));
        map.put("-//PHONE.COM//DTD WML 1.1//EN", new Integer(0x1108));
        map.put("-//PHONE.COM//DTD CHANNEL 1.1//EN", new Integer(0x1109));
        map.put("-//PHONE.COM//DTD LIST 1.1//EN", new Integer(0x110A));
        map.put("-//PHONE.COM//DTD LISTCMD 1.1//EN", new Integer(0x110B));
        map.put("-//PHONE.COM//DTD MMC 1.1//EN", new Integer(0x110C));
        map.put("-//PHONE.COM//DTD WML 1.3//EN", new Integer(0x110D));
        map.put("-//PHONE.COM//DTD MMC 2.0//EN", new Integer(0x110E));
        map.put("-//3GPP2.COM//DTD IOTA 1.0//EN", new Integer(0x1200));
        map.put("-//SYNCML//DTD SyncML 1.2//EN", new Integer(0x1201));
        map.put("-//SYNCML//DTD MetaInf 1.2//EN", new Integer(0x1202));
        map.put("-//SYNCML//DTD DevInf 1.2//EN", new Integer(0x1203));
        map.put("-//NOKIA//DTD LANDMARKS 1.0//EN", new Integer(0x1204));

        OMNA_WBXML_PUBLIC_DOCUMENT_IDS = Collections.unmodifiableMap(map);
    }

    private GlobalTokens() {
        // cannot be instantiated
    }
}
