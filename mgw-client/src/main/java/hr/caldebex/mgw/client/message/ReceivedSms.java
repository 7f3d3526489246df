/*
 * Incoming SMS as handed to the client: the SmsMessage together with the sender and destination
 * addresses and the registration identifier, all fixed at construction by package-level code.
 */
package hr.caldebex.mgw.client.message;

public class ReceivedSms {
	
	private SmsMessage sms;
	private String senderAddress;
	private String destAddress;
	private String regId;
	
	ReceivedSms(SmsMessage sms, String senderAddress, String destAddress, String regId) {
		super();
		this.sms = sms;
		this.senderAddress = senderAddress;
		this.destAddress = destAddress;
		this.regId = regId;
	}
	
	public SmsMessage getSmsMessage() {
		return sms;
	}
	
	public String getSenderAddress() {
		return senderAddress;
	}
	
	public String getDestinationAddress() {
		return destAddress;
	}

	public String getRegistrationIdentifier() {
		return regId;
	}

	/**
	 * The message is rendered through SmsMessage.toString, so the text appears as "SmsMessage
	 * {Text: ...}" inside this string.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("ReceivedSms {");
		buffer.append(sms);
		buffer.append(", Sender Address: ").append(senderAddress);
		buffer.append(", Dest. Address: ").append(destAddress);
		buffer.append(", Registration ID: ").append(regId);
		buffer.append('}');
		return buffer.toString();
	}
	
}
