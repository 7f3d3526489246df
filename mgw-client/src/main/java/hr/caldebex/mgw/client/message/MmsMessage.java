/*
 * Holds an MMS as a subject plus an ordered list of parts, and converts between parts and
 * attachments: getAttachments builds one Attachment per part for sending, and addAttachment turns
 * an attachment into a new part. send and sendWithResult pass this message to the manager's
 * MMS-specific methods, so the message's runtime type selects the send path.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class representing a Multimedia Messaging Service (MMS) message, 
 * which can be composed out of one or multiple parts.
 * 
 * @see Message
 * 
 */
public class MmsMessage extends Message {
	
	private String subject;
	/**
	 * Kept as the very list given to the constructor; getParts returns it directly, so changes
	 * through either reference show here.
	 */
	private List parts;
	
	public MmsMessage() {
		// Starts with a null subject and a new empty ArrayList of parts.
		this(null);
	}
	
	public MmsMessage(String subject) {
		this(subject, new ArrayList());
	}
	
	public MmsMessage(String subject, List parts) {
		this.subject = subject;
		this.parts = parts;
	}

	/**
	 * Routes to the MMS send path.
	 */
	MessageId send(
			MessageManager2 messageManager,
			String[] endUserAddresses, 
			String serviceAddress,
			Priority priority,
			Charging charging,
			String username,
			String password) throws GatewayException {
		return messageManager.sendMms(this, endUserAddresses, serviceAddress, 
				priority, charging, username, password);
	}
	
	SendResult sendWithResult(
			MessageManager2 messageManager, 
			String[] endUserAddresses, 
			String serviceAddress, 
			Priority priority, 
			Charging charging,
			String username,
			String password) throws GatewayException {
		return messageManager.sendMmsWithResult(this, endUserAddresses, serviceAddress, 
				priority, charging, username, password);
	}

	public void addPart(MmsPart mmsPart) {
		parts.add(mmsPart);
	}

	public void removePart(MmsPart mmsPart) {
		parts.remove(mmsPart);
	}

	public List getParts() {
		return parts;
	}

	public void clearParts() {
		parts.clear();
	}

	public void addAttachment(Attachment attachment) {
		addPart(new MmsPart(attachment.getBytes(), 
				attachment.getContentType(), 
				attachment.getContentId(), 
				attachment.getContentLocation()));
	}
	
	/**
	 * Every element must be an MmsPart or the cast fails; array order follows list order, so parts
	 * [text, image] give attachments[0] text and attachments[1] image.
	 */
	public Attachment[] getAttachments() {
		Attachment[] attachments = new Attachment[parts.size()];
		int i = 0;
		for (Iterator iter = parts.iterator(); iter.hasNext();) {
			MmsPart part = (MmsPart) iter.next();
			attachments[i] = new Attachment(
					part.getBytes(), 
					part.getContentType(), 
					part.getContentId(), 
					part.getContentLocation());
			i++;
		}
		return attachments;
	}
	
	public String getSubject() {
		return subject;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("MmsMessage {Subject: ").append(subject).append(", Parts: ");
		// A null or empty list prints the EMPTY marker instead of failing.
		if (parts == null || parts.size() <= 0) {
			buffer.append("-- EMPTY --");
		} else {
			for (Iterator iter = parts.iterator(); iter.hasNext();) {
				MmsPart part = (MmsPart) iter.next();
				buffer.append(part);
				if (iter.hasNext()) {
					buffer.append(", ");
				}
			}
		}
		buffer.append("}");
		return buffer.toString();
	}
}
