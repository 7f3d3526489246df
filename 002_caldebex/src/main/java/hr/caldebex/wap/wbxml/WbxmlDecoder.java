package hr.caldebex.wap.wbxml;

import java.io.ByteArrayInputStream;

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

        new ByteArrayInputStream(inputBytes);
        final StringBuffer outputBuffer = new StringBuffer();

        outputBuffer.append("<?xml version=\"1.0\"?>\n");
        final Element root = null;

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
}
