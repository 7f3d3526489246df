/*
 * Turns a WBXML byte array back into an XML string, using tag, attribute-start and attribute-value
 * tokens supplied at construction. decodeWBXML reads the header and string table, then
 * decodeElement walks the body recursively, calling decodeAttributes for attribute lists and
 * readValuePart for inline strings and opaque data. One CodePageState is shared down the whole
 * recursion, so a page switch stays in effect for later siblings and descendants until the next
 * switch. The JDOM tree is printed with a fixed doctype and returned trimmed. Unknown tokens, and
 * running out of bytes while reading a byte, raise IllegalArgumentException.
 */
package hr.caldebex.wap.wbxml;

import hr.caldebex.wap.StringUtil;
import hr.caldebex.wap.wbxml.tokens.ApplicationToken;
import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class WbxmlDecoder {
    private final Log log = LogFactory.getLog(WbxmlDecoder.class);

    /**
     * Each map goes from code page * 256 + code to the token, for the tokens the encoder
     * was built with.
     */
    private final Map tagTokens;
    /**
     * Keyed like tagTokens. The tables are separate because the same page and code number can name
     * both a tag and an attribute token.
     */
    private final Map attrStartTokens;
    private final Map attrValueTokens;

    /**
     * The maps are built once here and only read while decoding.
     */
    public WbxmlDecoder(final TagToken[] tagTokens,
                        final AttrStartToken[] attrStartTokens,
                        final AttrValueToken[] attrValueTokens) {
        this.tagTokens = constructCodeMap(tagTokens);
        this.attrStartTokens = constructCodeMap(attrStartTokens);
        this.attrValueTokens = constructCodeMap(attrValueTokens);
    }

    /**
     * The key packs page and code into one int, for example page 1, code 0x05 gives 261. A later
     * token with the same page and code replaces an earlier one in the map.
     */
    private static Map constructCodeMap(final ApplicationToken[] applicationTokens) {
        final Map map = new HashMap();
        for (int i = 0; i < applicationTokens.length; i++) {
            map.put(new Integer(applicationTokens[i].getCodePage() * 256 + applicationTokens[i].getCode()),
                    applicationTokens[i]);
        }
        return map;
    }

    /**
     * Decodes given WBXML document into XML.
     *
     * @param inputBytes input bytes representing WBXML document
     * @return output in XML format
     */
    public String decodeWBXML(final byte[] inputBytes) {
        // Null is rejected up front, so it never reaches the stream code.
        if (inputBytes == null) {
            throw new IllegalArgumentException("input bytes argument is null");
        }

        final ByteArrayInputStream in = new ByteArrayInputStream(inputBytes);
        final StringBuffer outputBuffer = new StringBuffer();

        outputBuffer.append("<?xml version=\"1.0\"?>\n");
        // Header fields are read in WBXML order: version, public id, charset, string table length
        // and bytes. The byte after them is the root element's token.
        readUint8(in); // version
        if (readUintvar(in) == 0) { // public id given as a string table index
            readUintvar(in);
        }
        readUintvar(in); // charset: strings are read as UTF-8, as the encoder writes them
        final byte[] stringTable = new byte[readUintvar(in)];
        in.read(stringTable, 0, stringTable.length);
        // A fresh page state per call keeps page switches from one document out of the next.
        final Element root = decodeElement(in, new CodePageState(), stringTable, readUint8(in));

        // The doctype ids are fixed, so every decoded document gets the same doctype whatever
        // public id the header held.
        final DocType docType = new DocType(root.getName(), // rootname
                "-//WAPFORUM//DTD SI 1.0//EN", // public id
                "http://www.wapforum.org/DTD/si.dtd");   // system id

        final Document jdomDocument = new Document(root, docType);
        final XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());

        String outputXml = xmlOutputter.outputString(jdomDocument);
        // The pretty format adds surrounding whitespace, which trim removes.
        outputXml = outputXml.trim();

        // The guard skips building the possibly large output string when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug(new StringBuffer()
                    .append("WBXML decoding output: ")
                    .append(outputXml)
                    .toString());
        }

        return outputXml;
    }

    private Element decodeElement(final ByteArrayInputStream in,
                                  final CodePageState codePageState,
                                  final byte[] stringTable,
                                  int token) {
        // Page switches can come before any tag token. Each one updates the tag page that the
        // lookup below uses.
        while (token == GlobalTokens.TOKEN_SWITCH_PAGE) {
            codePageState.setTagCodePage(readUint8(in));
            token = readUint8(in);
        }
        // The low 6 bits identify the tag. Bit 6 flags content and bit 7 flags attributes, so
        // token 0xC5 is code 0x05 with both flags set.
        final int code = token & 0x3F;
        final Element element;
        if (code == GlobalTokens.TOKEN_LITERAL) {
            element = new Element(readString(stringTable, readUintvar(in)));
        }
        else {
            final TagToken tagToken = (TagToken) tagTokens.get(new Integer(codePageState.getTagCodePage() * 256 + code));
            if (tagToken == null) {
                throw new IllegalArgumentException("unknown tag token 0x" + Integer.toHexString(token));
            }
            element = new Element(tagToken.getSearchKey());
        }

        // The constant is masked to its low 8 bits so it can be tested against the unsigned token.
        if ((token & GlobalTokens.TOKEN_KNOWN_A & 0xFF) != 0) {
            decodeAttributes(in, codePageState, stringTable, element);
        }

        if ((token & GlobalTokens.TOKEN_KNOWN_C) != 0) {
            // Content runs until END. Any token other than a string or opaque marker is passed to
            // decodeElement, which also takes care of page switches in front of child tags.
            for (int next = readUint8(in); next != GlobalTokens.TOKEN_END; next = readUint8(in)) {
                // The opaque constant is masked because readUint8 returns 0 to 255.
                if (next == GlobalTokens.TOKEN_STR_I || next == (GlobalTokens.TOKEN_OPAQ & 0xFF)) {
                    element.addContent(readValuePart(in, next));
                }
                else {
                    element.addContent(decodeElement(in, codePageState, stringTable, next));
                }
            }
        }
        return element;
    }

    private void decodeAttributes(final ByteArrayInputStream in,
                                  final CodePageState codePageState,
                                  final byte[] stringTable,
                                  final Element element) {
        String name = null;
        StringBuffer value = null;
        // Value parts are collected until a new start token or END arrives. At that point the
        // pending name and value become an attribute.
        for (int token = readUint8(in); token != GlobalTokens.TOKEN_END; token = readUint8(in)) {
            if (token == GlobalTokens.TOKEN_SWITCH_PAGE) {
                codePageState.setAttributeCodePage(readUint8(in));
            }
            else if (token == GlobalTokens.TOKEN_STR_I || token == (GlobalTokens.TOKEN_OPAQ & 0xFF)) {
                value.append(readValuePart(in, token));
            }
            else if (token >= 0x80) {   // attribute value token
                final AttrValueToken attrValueToken = (AttrValueToken) attrValueTokens.get(new Integer(codePageState.getAttributeCodePage() * 256 + token));
                if (attrValueToken == null) {
                    throw new IllegalArgumentException("unknown attribute value token 0x" + Integer.toHexString(token));
                }
                value.append(attrValueToken.getValue());
            }
            else {  // a new attribute: literal or attribute start token
                // The attribute collected so far is flushed before the next one begins. The last
                // one is flushed after the loop.
                if (name != null) {
                    element.setAttribute(name, value.toString());
                }
                value = new StringBuffer();
                if (token == GlobalTokens.TOKEN_LITERAL) {
                    name = readString(stringTable, readUintvar(in));
                }
                else {
                    final AttrStartToken attrStartToken = (AttrStartToken) attrStartTokens.get(new Integer(codePageState.getAttributeCodePage() * 256 + token));
                    if (attrStartToken == null) {
                        throw new IllegalArgumentException("unknown attribute start token 0x" + Integer.toHexString(token));
                    }
                    name = attrStartToken.getSearchKey();
                    if (attrStartToken.getValuePrefix() != null) {
                        // the search key is name=prefix
                        name = name.substring(0, name.length() - attrStartToken.getValuePrefix().length() - 1);
                        value.append(attrStartToken.getValuePrefix());
                    }
                }
            }
        }
        if (name != null) {
            element.setAttribute(name, value.toString());
        }
    }

    /**
     * Reads the inline string or opaque data that follows the given token. Opaque data
     * comes out as its bytes in hex digits.
     */
    private String readValuePart(final ByteArrayInputStream in, final int token) {
        // An inline string runs up to a zero byte, which is read but not kept.
        if (token == GlobalTokens.TOKEN_STR_I) {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int b = readUint8(in); b != 0; b = readUint8(in)) {
                bytes.write(b);
            }
            return toUtf8String(bytes.toByteArray(), 0, bytes.size());
        }
        // Opaque data is a uintvar length followed by that many bytes. A short read is rejected.
        final byte[] opaque = new byte[readUintvar(in)];
        if (in.read(opaque, 0, opaque.length) < opaque.length) {
            throw new IllegalArgumentException("unexpected end of WBXML data");
        }
        return StringUtil.bytesToHexString(opaque).replaceAll(" ", "");
    }

    /**
     * A string runs from the offset to the next zero byte or the table end. For the table
     * "a\0bc\0", offset 2 gives "bc".
     */
    private static String readString(final byte[] stringTable, final int offset) {
        int end = offset;
        while (end < stringTable.length && stringTable[end] != 0) {
            end++;
        }
        // The check runs after the scan because the scan stops at once when the offset is past the
        // end.
        if (offset >= stringTable.length) {
            throw new IllegalArgumentException("string table reference out of range: " + offset);
        }
        return toUtf8String(stringTable, offset, end - offset);
    }

    /**
     * UTF-8 is always available in Java, so the wrapped exception is only a formality.
     */
    private static String toUtf8String(final byte[] bytes, final int offset, final int length) {
        try {
            return new String(bytes, offset, length, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * End of data becomes an exception, so callers never see -1.
     */
    private static int readUint8(final ByteArrayInputStream in) {
        final int b = in.read();
        if (b == -1) {
            throw new IllegalArgumentException("unexpected end of WBXML data");
        }
        return b;
    }

    /**
     * Each byte adds 7 bits, most significant first, and a set high bit means another byte
     * follows. For example, 0x81 0x06 gives (1 << 7) | 6 = 134.
     */
    private static int readUintvar(final ByteArrayInputStream in) {
        int value = 0;
        int b;
        do {
            b = readUint8(in);
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
