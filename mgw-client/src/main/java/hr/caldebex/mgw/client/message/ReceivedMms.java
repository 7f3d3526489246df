/*
 * Incoming MMS as seen by the client: addresses, priority, registration identifier and an
 * MmsMessage built from the subject. When no reference ID is given, the main text becomes the
 * message's only part and the object is marked populated at once. Otherwise the message starts
 * with only its subject, and the package-level setPopulated records when its content has been
 * filled in.
 */
package hr.caldebex.mgw.client.message;

public class ReceivedMms {

	private MmsMessage mms;
	private String refId;
	private String senderAddress;
	private String destAddress;
	private String regId;
	private Priority priority;
	
	private boolean populated;
	
	ReceivedMms(String refId, String senderAddress, String destAddress, String subject, String mainText, Priority priority, String regId) {
		super();

		this.refId = refId;
		this.senderAddress = senderAddress;
		this.destAddress = destAddress;
		this.priority = priority;
		this.regId = regId;
		populated = false;

		mms = new MmsMessage(subject);
		// A null refId and an empty one both take this branch; a null mainText here makes the
		// MmsPart constructor throw IllegalArgumentException.
		if (refId==null || refId.length()==0) {
			mms.addPart(new MmsPart(mainText));
			populated = true;
		}
	}
	

	public String getDestinationAddress() {
		return destAddress;
	}

	public MmsMessage getMmsMessage() {
		return mms;
	}

	public Priority getPriority() {
		return priority;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public String getRegistrationIdentifier() {
		return regId;
	}

	// default visibility, only internally accessible
	boolean isPopulated() {
		return populated;
	}
	void setPopulated(boolean populated) {
		this.populated = populated;
	}
	
	String getRefId() {
		return refId;
	}
	

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("ReceivedMms {");
		buffer.append(mms);
		buffer.append(", Sender Address: ").append(senderAddress);
		buffer.append(", Dest. Address: ").append(destAddress);
		buffer.append(", ").append(priority);
		buffer.append(", Reference ID: ").append(refId);
		buffer.append(", Registration ID: ").append(regId);
		buffer.append('}');
		return buffer.toString();
	}
	
}
