/*
 * Text SMS that keeps the original string and, for sending, one attachment holding the text
 * encoded in a chosen charset (UTF-8 by default) and typed text/plain with that charset. Sending
 * goes to MessageManager2.sendSms or sendSmsWithResult. Equality and the hash code depend on the
 * text alone.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

import java.io.UnsupportedEncodingException;

public class SmsMessage extends Message {

	private final Attachment[] attachments;
	private final String text;

	public SmsMessage(String text) {
		this(text, "utf-8");
	}

	public SmsMessage(String text, String charset) {
		super();
		if (text == null)
			throw new IllegalArgumentException("text is null");

		try {
			this.text = text;
			// For the charset "utf-8" the attachment type becomes "text/plain; charset=utf-8"; an
			// unknown charset name surfaces as a RuntimeException wrapping the encoding error.
			this.attachments = new Attachment[] { new Attachment(
					text.getBytes(charset), "text/plain; charset=" + charset,
					null, null) };
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	MessageId send(MessageManager2 manager, String[] destinations,
			String sender, Priority priority, Charging charging,
			String username, String password) throws GatewayException {
		return manager.sendSms(this, destinations, sender, priority,
				charging, username, password);
	}

	SendResult sendWithResult(MessageManager2 manager,
			String[] destinations, String sender, Priority priority,
			Charging charging, String username, String password)
			throws GatewayException {
		return manager.sendSmsWithResult(this, destinations, sender, priority,
				charging, username, password);
	}

	public String getText() {
		return text;
	}

	public Attachment[] getAttachments() {
		return attachments;
	}

	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null || !(object instanceof SmsMessage))
			return false;

		// Only the text is compared, so the same text in two charsets counts as equal, which
		// matches hashCode.
		return this.text.equals(((SmsMessage) object).text);
	}

	public int hashCode() {
		return text.hashCode();
	}

	public String toString() {
		return new StringBuffer().append("SmsMessage {Text: ").append(
				this.text).append("}").toString();
	}

}
