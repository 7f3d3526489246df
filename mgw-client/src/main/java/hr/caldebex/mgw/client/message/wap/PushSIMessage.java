package hr.caldebex.mgw.client.message.wap;

import hr.caldebex.ems.SAR;
import hr.caldebex.mgw.client.message.AbstractBinaryMessage;
import hr.caldebex.mgw.client.message.Attachment;
import hr.caldebex.mime.MimeBodyPart;
import hr.caldebex.mime.MimeContentType;
import hr.caldebex.wap.WspEncoder;
import hr.caldebex.wap.wbxml.WbxmlEncoder;
import hr.caldebex.wap.wbxml.tokens.AttrStartToken;
import hr.caldebex.wap.wbxml.tokens.AttrValueToken;
import hr.caldebex.wap.wbxml.tokens.OpaqueDataEncoder;
import hr.caldebex.wap.wbxml.tokens.TagToken;

import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Class representing message which will be sent over WAP using Push SI (Service Indication) method.
 * SI can be used for notifying user with short text indication of that some content is pending to be pulled
 * from the device. The Push message carrying SI document (in WAP terminology)
 * is constructed of WAP Binary XML and WAP headers. It is not needed for objects
 * of this class to supply WBXML and WAP headers as they are generated from the XML built by
 * {@link SIDocumentGenerator} class based on constructor parameters.
 *
 * @see SIDocumentGenerator
 */
public class PushSIMessage extends AbstractBinaryMessage {
	/**
	 * This outer type is what getContentType reports. The SI content type travels inside the
	 * WSP-encoded part.
	 */
	private static final String WAP_PUSH_CONTENT_TYPE = "application/vnd.kis.mgw.pushsi",
			SI_WBXML_CONTENT_TYPE = "application/vnd.wap.sic";
	private static final int PORT_WAP_WSP = 9200,
			PORT_WAP_PUSH = 2948;
	private static final OpaqueDataEncoder SI_DATETIME_ENCODER = new SIDateTimeEncoder();
	/**
	 * Static array of {@link TagToken} objects which are part of WAP SI DTD definition.
	 */
	private static final TagToken[] SI_WBXML_TAG_TOKENS = new TagToken[] {
			/* 5 */ new TagToken(0, 0x05, "si"),
			/* 6 */ new TagToken(0, 0x06, "indication"),
			/* 7 */ new TagToken(0, 0x07, "info"),
			/* 8 */ new TagToken(0, 0x08, "item")
	};

	/**
	 * Static array of {@link AttrStartToken} objects which are part of WAP SI DTD definition.
	 */
	private static final AttrStartToken[] SI_WBXML_ATTR_START_TOKENS = new AttrStartToken[] {
			/*  5 */ new AttrStartToken(0, 0x05, "action", Action._SignalNone),
			/*  6 */ new AttrStartToken(0, 0x06, "action", Action._SignalLow),
			/*  7 */ new AttrStartToken(0, 0x07, "action", Action._SignalMedium),
			/*  8 */ new AttrStartToken(0, 0x08, "action", Action._SignalHigh),
			/*  9 */ new AttrStartToken(0, 0x09, "action", Action._Delete),
			/* 10 */ new AttrStartToken(0, 0x0A, "created", SI_DATETIME_ENCODER),
			/* 11 */ new AttrStartToken(0, 0x0B, "href"),
			/* 12 */ new AttrStartToken(0, 0x0C, "href", "http://"),
			/* 13 */ new AttrStartToken(0, 0x0D, "href", "http://www."),
			/* 14 */ new AttrStartToken(0, 0x0E, "href", "https://"),
			/* 15 */ new AttrStartToken(0, 0x0F, "href", "https://www."),
			/* 16 */ new AttrStartToken(0, 0x10, "si-expires", SI_DATETIME_ENCODER),
			/* 17 */ new AttrStartToken(0, 0x11, "si-id"),
			/* 18 */ new AttrStartToken(0, 0x12, "class")
	};

	/**
	 * Static array of {@link AttrValueToken} objects which are part of WAP SI DTD definition.
	 */
	private static final AttrValueToken[] SI_WBXML_ATTR_VALUE_TOKENS = new AttrValueToken[] {
			/* 133 */ new AttrValueToken(0, 0x85, ".com/"),
			/* 134 */ new AttrValueToken(0, 0x86, ".edu/"),
			/* 135 */ new AttrValueToken(0, 0x87, ".net/"),
			/* 136 */ new AttrValueToken(0, 0x88, ".org/")
	};

	/**
	 * Shared instance of {@link hr.caldebex.wap.wbxml.WbxmlEncoder} object for WBXML encoding.
	 */
	private static final WbxmlEncoder WBXML_ENCODER =
			new WbxmlEncoder(WbxmlEncoder.WBXML_VERSION_1_2, SI_WBXML_TAG_TOKENS, SI_WBXML_ATTR_START_TOKENS, SI_WBXML_ATTR_VALUE_TOKENS);

	private final String text;
	private final URI uri;
	private final String id;
	private final Date creationTime, expirationTime;
	private final Action action;
	private final InfoItem[] infoItems;

	private final List smsBytesList;
	private final Attachment[] attachments;
	private final String toString;

	/**
	 * Convenience constructor for creating SI pushes which work as deletion indication for SI
	 * with specified <code>id</code>
	 * @param id Identification of SI document to delete. Can not be <code>null</code>
	 */
	public PushSIMessage(String id) {
		// id must be non-null, otherwise the main constructor throws.
		this(null, null, Action.DELETE, null, null, id, null);
	}

	/**
	 * Convenience constructor for creating SI pushes with only text and indication URI.
	 *
	 * @param text Text of SI push
	 * @param uri URI to be loaded after receiving Push SI document
	 */
	public PushSIMessage(String text, URI uri) {
		// uri must be non-null, because a null action is not DELETE and so requires a URI.
		this(text, uri, null, null, null, null, null);
	}

	/**
	 * Constructs SI push message which will be used as Push SI service indicator.
	 *
	 * @param text Text of SI push
	 * @param uri URI to be loaded after receiving Push SI document
	 * @param action Action of SI push document
	 * @param creationTime Creation time of SI push document
	 * @param expirationTime Expiration time of SI push document
	 * @param id Identification of SI push document
	 * @param infoItems List of info items embedded in SI push document
	 */
	public PushSIMessage(String text, URI uri, Action action, Date creationTime, Date expirationTime, String id,
								InfoItem[] infoItems) {
		// A null action counts as non-DELETE and therefore needs a URI. Only DELETE may omit the
		// URI, and it must carry an id instead.
		if ((uri == null) && (action != Action.DELETE)) {
			throw new IllegalArgumentException("URI argument has to be specified when action is not DELETE");
		}
		if ((id == null) && (action == Action.DELETE)) {
			throw new IllegalArgumentException("ID has to be specified in case of DELETE action");
		}
		// All fields the generator reads must be assigned before the XML is built below, because
		// it reads them back through this object's getters.
		this.text = text;
		this.uri = uri;
		this.action = action;
		this.creationTime = creationTime;
		this.expirationTime = expirationTime;
		this.id = id;
		// The array is stored as given, not copied. The bytes are encoded once below, so later
		// changes to the array show in getInfoItems but not in the sent message.
		this.infoItems = infoItems;

		// PDUs are built only here. getBinaryAttachmentsList and getAttachments always return
		// these same results.
		this.smsBytesList = this.encodeAsBinaryList(SIDocumentGenerator.buildDocumentXML(this));

		// One attachment per SAR segment, in segment order.
		this.attachments = new Attachment[this.smsBytesList.size()];
		for (int i = 0; i < this.smsBytesList.size(); i++) {
			byte[] attachmentBytes = (byte[])smsBytesList.get(i);
			this.attachments[i] = new Attachment(attachmentBytes, "application/octet-stream");
		}

		// With no info items the description ends in an empty "InfoItems: " part.
		StringBuffer infoItemsString = this.infoItems == null
				? new StringBuffer() // empty
				: new StringBuffer().append(Arrays.asList(this.infoItems).toString());
		this.toString = new StringBuffer().append("PushSIMessage {Text: ").append(text)
					.append(", URI: ").append(uri).append(", ID: ").append(id)
					.append(", ").append(action)
					.append(", CreationTime: ").append(creationTime)
					.append(", ExpirationTime: ").append(expirationTime)
					.append(", InfoItems: ").append(infoItemsString)
					.append("}").toString();
	}

	/**
	 * Converts XML string <code>xml</code> to <code>List</code> of binary SMS-sized WAP Push PDUs.
	 * Uses binary XML method for encoding the document and adds couple headers on it
	 *
	 * @param xml XML string to convert
	 * @return List of binary messages (byte arrays)
	 *
	 * @see WbxmlEncoder
	 * @see WspEncoder
	 * @see SAR
	 * @see MimeBodyPart
	 * @see MimeContentType
	 */
	private List encodeAsBinaryList(String xml) {
		// encode with WBXML algorithm:
		byte[] wbxmlBytes = WBXML_ENCODER.encodeXML(xml);

		MimeContentType contentType = new MimeContentType(SI_WBXML_CONTENT_TYPE);
		contentType.setParam("charset", "utf-8");

		// create dummy MIME body part:
		MimeBodyPart body = new MimeBodyPart(wbxmlBytes, contentType);
		// add Push SI header and encode:
		byte[] encodedBytes = WspEncoder.encode(body, 6);
		// SAR encode it:
		return SAR.split(encodedBytes, PORT_WAP_WSP, PORT_WAP_PUSH);
	}

	public Action getAction() {
		return this.action;
	}

	public Date getCreationTime() {
		return this.creationTime;
	}

	public Date getExpirationTime() {
		return this.expirationTime;
	}

	public String getId() {
		return this.id;
	}

	public InfoItem[] getInfoItems() {
		return this.infoItems;
	}

	public String getText() {
		return this.text;
	}

	public URI getURI() {
		return this.uri;
	}

	/**
	 * Returns the internal list directly; each element is one byte[] segment.
	 */
	public List getBinaryAttachmentsList() {
		return this.smsBytesList;
	}

	public String getContentType() {
		return WAP_PUSH_CONTENT_TYPE;
	}

	public Attachment[] getAttachments() {
		return this.attachments;
	}

	public String toString() {
		return this.toString;
	}
}
