/*
 * Turns an XML string into WBXML bytes. JDOM parses the text, and the root element is encoded
 * recursively into a separate body buffer. Only then is the header written, because the string
 * table it contains fills up while the body is encoded. One CodePageState and one StringTable are
 * made per document and passed through every element and attribute, so a switch-page token is
 * emitted only when a token's page differs from the page recorded there. Tags, attribute starts
 * and attribute values are looked up in the tokens registry, falling back to literals and inline
 * strings when no token matches.
 */
package hr.caldebex.wap.wbxml;

import hr.caldebex.wap.StringUtil;
import hr.caldebex.wap.WspUtil;
import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.OpaqueDataEncoder;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;

public class WbxmlEncoder {
    private final Log log = LogFactory.getLog(WbxmlEncoder.class);

    /**
     * The chosen value is written as the first byte of the header.
     */
    public static final int WBXML_VERSION_1_0 = 0x00;
    public static final int WBXML_VERSION_1_1 = 0x01;
    public static final int WBXML_VERSION_1_2 = 0x02;
    public static final int WBXML_VERSION_1_3 = 0x03;

    private static final EntityResolver NO_OP_ENTITY_RESOLVER = new NoOpEntityResolver();

    private final ApplicationTokensRegistry tokensRegistry;
    private final int wbxmlVersion;

    public WbxmlEncoder(final int wbxmlVersion,
                        final TagToken[] tagTokens,
                        final AttrStartToken[] attrStartTokens,
                        final AttrValueToken[] attrValueTokens) {
        this.tokensRegistry = new ApplicationTokensRegistry(tagTokens, attrStartTokens, attrValueTokens);
        this.wbxmlVersion = wbxmlVersion;
    }

    /**
     * Parse failures and I/O errors both surface as a RuntimeException wrapping the cause; a null
     * argument or a document without a root raises IllegalArgumentException.
     */
    public byte[] encodeXML(final String inputXml) {
        if (inputXml == null) {
            throw new IllegalArgumentException("input XML argument is null");
        }

        try {
            final Document document = parseDocument(inputXml);

            if (!document.hasRootElement()) {
                throw new IllegalArgumentException("there's no root element in XML");
            }

            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            encodeDocument(baos, document);
            byte[] outputBytes = baos.toByteArray();

            if (log.isDebugEnabled()) {
                log.debug(new StringBuffer()
                        .append("WBXML encoding output (")
                        .append(outputBytes.length)
                        .append(" bytes): ")
                        .append(StringUtil.bytesToHexString(outputBytes))
                        .toString());
            }

            return outputBytes;
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private Document parseDocument(final String xml) throws IOException {
        final SAXBuilder builder = new SAXBuilder(false);   // don't validate

        // turn off loading of DTDs from web
        builder.setEntityResolver(NO_OP_ENTITY_RESOLVER);

        try {
            return builder.build(new StringReader(xml));
        }
        catch (JDOMException e) {
            throw new RuntimeException(e);
        }
    }

    private void encodeDocument(final OutputStream os, final Document document) throws IOException {
        // The body goes into its own buffer first because the string table must precede the body
        // in the output, but it is only complete once every element has been encoded.
        final ByteArrayOutputStream bodyOutputStream = new ByteArrayOutputStream();
        final CodePageState codePageState = new CodePageState();
        final StringTable stringTable = new StringTable();

        encodeElement(bodyOutputStream, codePageState, stringTable, document.getRootElement());

        WspUtil.writeUint8(os, wbxmlVersion);
        // Without a DOCTYPE the public id stays null, and the NULL public id is written.
        String publicID = null;
        if (document.getDocType() != null) {
        	publicID = document.getDocType().getPublicID();
        }
        writePublicId(os, publicID);
        WspUtil.writeUintvar(os, 106);  // UTF-8
        writeStringTable(os, stringTable);

        // write body
        bodyOutputStream.writeTo(os);
    }

    private void encodeElement(final OutputStream os,
                               final CodePageState codePageState,
                               final StringTable stringTable,
                               final Element element) throws IOException {
        // assembling tag token
        final boolean containsContent = !element.getContent().isEmpty();
        // Any content counts, including whitespace-only text, so such an element still gets the
        // content flag and a closing END even though its text is dropped below.
        final boolean containsAttributes = !element.getAttributes().isEmpty();

        final TagToken tagToken = tokensRegistry.findTagToken(codePageState, element.getName());

        int tagCode = GlobalTokens.TOKEN_LITERAL; // default value if there's no registered token
        if (tagToken == null) {
            // write literal tag
            tagCode = GlobalTokens.TOKEN_LITERAL;
        }
        else {  // switch codepage, if needed
            final int codePage = tagToken.getCodePage();
            // The tag page is tracked apart from the attribute page, so a tag switch leaves the
            // attribute state untouched.
            if (codePage != codePageState.getTagCodePage()) {
                codePageState.setTagCodePage(codePage);
                switchCodePage(os, codePage);
            }

            tagCode = tagToken.getCode();
        }

        // The flags are added after the code page is settled; a literal tag with content and no
        // attributes yields 0x04 + 0x40 = 0x44.
        if (containsContent && containsAttributes) {
            tagCode += GlobalTokens.TOKEN_KNOWN_AC;
        }
        else if (containsContent) {
            tagCode += GlobalTokens.TOKEN_KNOWN_C;
        }
        else if (containsAttributes) {
            tagCode += GlobalTokens.TOKEN_KNOWN_A;
        }

        // write tag token
        os.write(tagCode);

        // write inline tag, if needed
        if (tagToken == null) {
            // A literal tag is followed by the string-table offset of its name, so a repeated
            // unknown name reuses one table entry.
            writeStringTableRefIndex(os, stringTable, element.getName());
        }

        // write attributes if any
        if (containsAttributes) {
            for (final Iterator iterator = element.getAttributes().iterator(); iterator.hasNext();) {
                final Attribute attribute = (Attribute) iterator.next();
                encodeAttribute(os, codePageState, stringTable, attribute);
            }

            // close attributes
            os.write(GlobalTokens.TOKEN_END);
        }

        // write children and texts if any
        for (final Iterator iterator = element.getContent().iterator(); iterator.hasNext();) {
            final Content content = (Content) iterator.next();

            if (content instanceof Text) {
                // getTextNormalize trims and collapses whitespace, so whitespace-only text becomes
                // empty and is skipped.
                final String trimmedText = ((Text) content).getTextNormalize();

                if (!trimmedText.equals("")) {
                    // Opaque encoding applies only to text directly under a tag whose token has an
                    // encoder; text under a literal tag always becomes an inline string.
                    if (tagToken != null && tagToken.getOpaqueDataEncoder() != null) {
                        // encode opaque data
                        writeOpaqueData(os, trimmedText, tagToken.getOpaqueDataEncoder());
                    }
                    else {
                        writeInlineString(os, trimmedText);
                    }
                }
            }
            else if (content instanceof Element) {
                final Element child = (Element) content;
                encodeElement(os, codePageState, stringTable, child);
            }
        }

        // close element
        if (containsContent) {
            // An element without content writes no END, since its tag code carries no content
            // flag.
            os.write(GlobalTokens.TOKEN_END);
        }
    }

    private void encodeAttribute(final OutputStream os,
                                 final CodePageState codePageState,
                                 final StringTable stringTable,
                                 final Attribute attribute) throws IOException {
        // The lookup picks the longest token key that "name=value" starts with, so one token may
        // cover the name and a leading part of the value.
        final AttrStartToken attrStartToken = tokensRegistry.findAttributeStartToken(codePageState, attribute.getName(), attribute.getValue());
        if (attrStartToken == null) {
            // write literal
            os.write(GlobalTokens.TOKEN_LITERAL);
            // store strings in string table
            writeStringTableRefIndex(os, stringTable, attribute.getName());
        }
        else {  // write codepage and token
            final int codePage = attrStartToken.getCodePage();
            if (codePage != codePageState.getAttributeCodePage()) {
                codePageState.setAttributeCodePage(codePage);
                switchCodePage(os, codePage);
            }

            os.write(attrStartToken.getCode());
        }

        // write attribute value according to token
        if (attrStartToken != null && attrStartToken.getOpaqueDataEncoder() != null) {
            // encode opaque data
            writeOpaqueData(os, attribute.getValue(), attrStartToken.getOpaqueDataEncoder());
        }
        else {
            // attribute value after constant/prefix string
            final String restOfValue;
            if (attrStartToken != null && attrStartToken.getValuePrefix() != null) {
                restOfValue = attribute.getValue().substring(attrStartToken.getValuePrefix().length());
            }
            else {
                restOfValue = attribute.getValue();
            }

            // For a literal attribute the whole value is encoded here, and it may still use value
            // tokens.
            encodeAttributeValue(os, codePageState, restOfValue);
        }
    }

    private void encodeAttributeValue(final OutputStream os,
                                      final CodePageState codePageState,
                                      final String value) throws IOException {
        if (value.equals("")) { // bottom of recursion
            // empty string is taken care of in attribute start token
            return;
        }

        // The lookup searches only the current attribute code page and returns the token whose
        // text occurs earliest in the value.
        final AttrValueToken attrValueToken = tokensRegistry.findAttributeValueToken(value, codePageState);

        if (attrValueToken == null) {   // no value specific tokens, interpret value as inline string
            writeInlineString(os, value);
        }
        else {  // found an attribute value token, write the token
            // check if there are undefined characters in front
            final int attrValueTokenIndex = value.indexOf(attrValueToken.getValue());
            if (attrValueTokenIndex > 0) {
                writeInlineString(os, value.substring(0, attrValueTokenIndex));
            }

            // write the token
            os.write(attrValueToken.getCode());

            // continue search after the end of token in recursion
            final int restOfValueIndex = attrValueTokenIndex + attrValueToken.getValue().length();
            encodeAttributeValue(os, codePageState, value.substring(restOfValueIndex));
        }
    }

    private void writePublicId(final OutputStream os,
                               final String publicId) throws IOException {
        // if we don't know public id, use NULL public id
        if (publicId != null) {
            // Only ids present in the OMNA map are encoded as numbers; other ids, like a missing
            // one, fall through to the NULL value.
            final Integer code = (Integer) GlobalTokens.OMNA_WBXML_PUBLIC_DOCUMENT_IDS.get(publicId);
            if (code != null) {   // write known public id
                WspUtil.writeUintvar(os, code.intValue());
                return;
            }
        }

        // write public id as NULL
        WspUtil.writeUintvar(os, 0x01);
    }

    private void writeStringTable(final OutputStream os, final StringTable stringTable) throws IOException {
        // The table is prefixed with its byte length as a uintvar; an empty table writes length 0
        // and no bytes.
        final byte[] bytes = stringTable.getBytes();
        WspUtil.writeUintvar(os, bytes.length);
        os.write(bytes);
    }

    private void writeStringTableRefIndex(final OutputStream os,
                                          final StringTable stringTable,
                                          final String text) throws IOException {
        WspUtil.writeUintvar(os, stringTable.getReferenceIndex(text));
    }

    private void writeInlineString(final OutputStream os, final String text) throws IOException {
        // Inline strings bypass the string table, so each occurrence repeats its bytes.
        os.write(GlobalTokens.TOKEN_STR_I);
        os.write(text.getBytes("UTF-8"));
        os.write(0); // string terminator
    }

    private void writeOpaqueData(final OutputStream os,
                                 final String data,
                                 final OpaqueDataEncoder opaqueDataEncoder) throws IOException {
        os.write(GlobalTokens.TOKEN_OPAQ);
        // The length prefix records the encoder's byte count, not the text length.
        final byte[] bytes = opaqueDataEncoder.encode(data);
        WspUtil.writeUintvar(os, bytes.length);
        os.write(bytes);
    }

    private void switchCodePage(final OutputStream os, final int newCodePage) throws IOException {
        // The page number follows the switch token as a single byte.
        os.write(GlobalTokens.TOKEN_SWITCH_PAGE);
        WspUtil.writeUint8(os, newCodePage);
    }
}
