/*
 * Binary message made of an ordered list of raw byte-array parts, reported under one fixed content
 * type. Parts are appended with addPart, and both getParts and getBinaryAttachmentsList expose the
 * same list. toString gives the part count and a hex preview of at most 32 bytes per part.
 */
package hr.caldebex.mgw.client.message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SMPP message can be composed of multiple binary segments as transmitter
 * in protocol-level that message wants it.
 */
public class SmppMessage extends AbstractBinaryMessage {
	
	private static final String SMPP_CONTENT_TYPE = "application/vnd.kis.mgw.smpp";
	
	private static final int PREVIEW_LENGTH = 32;

	private List parts;

	public SmppMessage() {
		parts = new ArrayList();
	}

	public SmppMessage(byte[] bin) {
		parts = new ArrayList();
		addPart(bin);
	}

	/**
	 * The given list is stored as is, so later addPart calls change the caller's list. It must
	 * hold only byte arrays, because toString casts each element.
	 */
	public SmppMessage(List parts) {
		this.parts = parts;
	}

	public void addPart(byte[] bin) {
		parts.add(bin);
	}

	public List getParts() {
		return parts;
	}

	public List getBinaryAttachmentsList() {
		return parts;
	}

	public String getContentType() {
		return SMPP_CONTENT_TYPE;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("{SmppMessage parts=");
		buffer.append( parts.size() ).append(", ");
		
		Iterator iter = parts.iterator();
		while (iter.hasNext()) {
			byte[] part = (byte[]) iter.next();
			buffer.append( partToString(part) );
			if (iter.hasNext()) {
				buffer.append(", ");
			}
		}
		
		return buffer.toString();
	}
	
	private String partToString(byte[] bin) {
		StringBuffer hexBytes;
		int len;
		
		len = bin.length>PREVIEW_LENGTH ? PREVIEW_LENGTH : bin.length;
		StringBuffer buffer = new StringBuffer();
		
		hexBytes = new StringBuffer();
		for (int i=0; i<len; i++) {
			int v = bin[i];
			if (v<0) {
				// Turns a signed byte into 0..255 without zero-padding, so the bytes 0x0A and 0xFF
				// preview as a-ff.
				v+=0x100;
			}
			hexBytes.append( Integer.toHexString(v) );
			if (i<len-1)
				hexBytes.append("-");
		}
		
		buffer.append("Part {");
		// length
		buffer.append("Length: ")
			.append( bin.length );
		
		// hex-value
		buffer.append(", Hex-L")
			.append( PREVIEW_LENGTH )
			.append( ": " )
			.append( hexBytes )
			.append( "}" );
		
		return buffer.toString();
	}

}
