/*
 * Holds one MMS content part: a byte array with a content type and an optional content ID and
 * location. The text constructors encode a string as UTF-8 and fix the type to text/plain. The
 * binary constructors take bytes and a type from the caller. toString builds a preview of at most
 * the first 32 bytes, as printable ASCII and as hex, and caches it on the first call.
 */
package hr.caldebex.mgw.client.message;

import java.io.UnsupportedEncodingException;

public class MmsPart {

	/**
	 * Caps the toString preview; the "Str-B32" and "Hex-B32" labels print this same value.
	 */
	private static final int PREVIEW_LENGTH = 32;
	private static final String PREVIEW_TEXT_ERROR = " -- UNABLE TO COVERT TO STRING -- ";
	private static final String TEXT_ENCODING = "utf-8";
	private static final String TEXT_CONTENT_TYPE = "text/plain";

	private byte[] bytes;
	private String contentId;
	private String contentLocation;

	private String contentType;
	private String toString;

	public MmsPart(String text) {
		this(text, null, null);
	}
	
	/**
	 * Null text is rejected up front, but empty text is allowed and yields a zero-length byte
	 * array.
	 */
	public MmsPart(String text, String contentId, String contentLocation) {
		super();
		if (text == null) {
			throw new IllegalArgumentException("Text must be set and can't be null.");
		}
		
		try {
			bytes = text.getBytes( TEXT_ENCODING );
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 encoding not supported.");
		}
		
		this.contentType = TEXT_CONTENT_TYPE;
		this.contentId = contentId;
		this.contentLocation = contentLocation;
	}

	public MmsPart(byte[] bytes, String contentType) {
		this(bytes, contentType, null, null);
	}
	
	public MmsPart(byte[] bytes, String contentType, String contentId, String contentLocation) {
		super();
		if (bytes == null) {
			throw new IllegalArgumentException("Binary content must be set and can't be null.");
		}
		// The type must hold at least one non-whitespace character, so "  " is rejected just like
		// null.
		if (contentType == null || contentType.trim().length() == 0) {
			throw new IllegalArgumentException("Content Type must be set and can't be null or empty.");
		}
		this.bytes = bytes;
		this.contentType = contentType;
		this.contentId = contentId;
		this.contentLocation = contentLocation;
	}
	

	public byte[] getBytes() {
		return bytes;
	}

	public String getContentId() {
		return contentId;
	}

	public String getContentLocation() {
		return contentLocation;
	}

	public String getContentType() {
		return contentType;
	}

	public String toString() {
		if (toString == null) {
			String strBytes;
			StringBuffer hexBytes;
			int len;
			
			// The preview length is min(bytes.length, 32): a 100-byte part shows 32 bytes, and a
			// 3-byte part shows 3.
			len = bytes.length>PREVIEW_LENGTH ? PREVIEW_LENGTH : bytes.length;
			StringBuffer buffer = new StringBuffer();
			
			hexBytes = new StringBuffer();
			try {
				byte strValue[] = new byte[len];
				for (int i=0; i<len; i++) {
					// Bytes are signed, so every value from 0x80 up reads as negative and, like
					// control characters below 0x20, is shown as a dot.
					if (bytes[i]<0x20 || bytes[i]>0x7F)
						strValue[i] = '.';
					else
						strValue[i] = bytes[i];

					int v = bytes[i];
					// Maps a negative signed byte into 0..255, so -1 becomes 255 and prints as ff.
					// Hex digits are not zero-padded, so the text "Hi\n" previews as 48-69-a.
					if (v<0)
						v+=0x100;
					hexBytes.append( Integer.toHexString(v) );
					if (i<len-1)
						hexBytes.append("-");
				}
				
				strBytes = new String(strValue, 0, len, "ASCII");
			} catch (UnsupportedEncodingException e) {
				strBytes = PREVIEW_TEXT_ERROR;
			}

			buffer.append("MmsPart {");
			// length
			buffer.append("Length: ")
				.append( bytes.length );
			// str-value
			buffer.append(", Str-B")
				.append( PREVIEW_LENGTH )
				.append( ": " )
				.append( strBytes );
			// hex-value
			buffer.append(", Hex-B")
				.append( PREVIEW_LENGTH )
				.append( ": " )
				.append( hexBytes );
			// content-type
			buffer.append(", ContentType: ")
				.append( contentType );

			// content-id
			if (contentId != null) {
				buffer.append( ", ContentID: " );
				buffer.append( contentId );
			}
			
			// content-location
			if (contentLocation != null) {
				buffer.append( ", ContentLocation: " );
				buffer.append( contentLocation );
			}
			
			buffer.append("}");
			this.toString = buffer.toString();
		}
		return toString;		
	}
}
