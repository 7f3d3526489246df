package hr.caldebex.mgw.client.message.wap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Utility class for generating XML representations of {@link PushSIMessage} objects.
 * Implements the WAP SI (Service Indication) protocol specification for creating
 * SI documents.
 */
class SIDocumentGenerator {
	private static final Log log = LogFactory.getLog(SIDocumentGenerator.class);

	private SIDocumentGenerator() {
		// hide constructor, utility class, never instantiated
	}

	/**
	 * Builds WAP Service Indication XML document in string for to be send to SMSC and
	 * on to end user device. It builds proper DOCTYPE and adds elements and attributes to proper
	 * XML hierarchy as specified in WAP SI official documentation.
	 *
	 * @param pushSI PushSI object parsed into XML document. Will not encode binary
	 * or URI object but rather just generate XML representation of the object.
	 * @return XML document String generated from supplied PushSI object
	 */
	public static String buildDocumentXML(PushSIMessage pushSI) {
		// Called from the PushSIMessage constructor, so only fields it assigned before that call
		// may be read.
		if (pushSI == null) {
			throw new IllegalArgumentException("PushSIMessage is null");
		}
		log.info("Generating XML from SI (Service Indication) message: " + pushSI);

		Element si = new Element("si");

		// The SI DTD requires indication first, optionally followed by info.
		si.addContent(createIndicationElement(pushSI));

		InfoItem[] items = pushSI.getInfoItems();
		// An empty array is treated like null and emits no info element.
		if ((items != null) && (items.length > 0)) {
			si.addContent(createInfoElement(items));
		}

		DocType docType = new DocType("si", "-//WAPFORUM//DTD SI 1.0//EN",
				"http://www.wapforum.org/DTD/si.dtd");

		Document document = new Document(si, docType);
		// Pretty format also trims whitespace around text content, including the indication text.
		String resultingXMLContent = new XMLOutputter(Format.getPrettyFormat()).outputString(document).trim();
		if (log.isDebugEnabled()) {
			log.debug("Constructed SI XML document:\n" + resultingXMLContent);
		}
		return resultingXMLContent;
	}

	/**
	 * Creates <code>&lt;indication&gt;</code> element object with all appropriate attributes
	 * as based on supplied {@link PushSIMessage} object.
	 *
	 * @param pushSI Push SI message as base object
	 * @return <code>indication</code> element with attributes
	 */
	private static Element createIndicationElement(PushSIMessage pushSI) {
		Element indication = new Element("indication");
		if (pushSI.getURI() != null) {
			indication.setAttribute("href", pushSI.getURI().toString());
		}

		if (pushSI.getId() != null) {
			indication.setAttribute("si-id", pushSI.getId());
		}

		// Built per call because SimpleDateFormat is not thread-safe, so it must not become a
		// shared static. Its output goes to SIDateTimeEncoder, which keeps only the digits.
		DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// the 'Z' suffix marks the time as UTC
		dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (pushSI.getCreationTime() != null) {
			indication.setAttribute("created", dateTimeFormat.format(pushSI.getCreationTime()));
		}
		if (pushSI.getExpirationTime() != null) {
			indication.setAttribute("si-expires", dateTimeFormat.format(pushSI.getExpirationTime()));
		}

		// The value must match one of the action attribute tokens in PushSIMessage. A null action
		// leaves the attribute out.
		if (pushSI.getAction() != null) {
			indication.setAttribute("action", pushSI.getAction().getValue());
		}

		if (pushSI.getText() != null) {
			indication.setText(pushSI.getText());
		}

		return indication;
	}

	/**
	 * Creates <code>&lt;info&gt;</code> element with embedded <code>&lt;item&gt;</code>
	 * elements as based on supplied {@link InfoItem} array.
	 *
	 * @param items InfoItem objects used as base
	 * @return <code>&lt;info&gt;</code> element with appropriate number of
	 * <code>&lt;item&gt;</code> subelements
	 */
	private static Element createInfoElement(InfoItem[] items) {
		Element info = new Element("info");
		for (int i = 0; i < items.length; i++) {
			Element item = new Element("item");
			// InfoItem ensures a non-blank class and text, so every item gets both.
			item.setAttribute("class", items[i].getValueClass());
			item.setText(items[i].getValue());
			
			info.addContent(item);
		}
		return info;
	}

}
