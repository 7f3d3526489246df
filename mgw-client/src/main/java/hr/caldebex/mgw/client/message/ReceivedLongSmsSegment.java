/*
 * Immutable record of one received segment of a long SMS. It holds the segment's text, sender and
 * destination addresses and registration identifier, plus three SAR numbers: the message
 * reference, the total segment count and this segment's sequence number.
 */
package hr.caldebex.mgw.client.message;

public class ReceivedLongSmsSegment {

	private String registrationIdentifier;
	private String text;
	private String senderAddress;
	private String destinationAddress;
	
	/**
	 * Reference number that ties this segment to the other segments of the same long message.
	 */
	private int sarMsgRefNum;
	private int sarTotalSegments;
	private int sarSegmentSeqNum;

	public ReceivedLongSmsSegment(String registrationIdentifier, String text,
			String senderAddress, String destinationAddress, int sarMsgRefNum,
			int sarTotalSegments, int sarSegmentSeqNum) 
	{
		super();
		this.registrationIdentifier = registrationIdentifier;
		this.text = text;
		this.senderAddress = senderAddress;
		this.destinationAddress = destinationAddress;
		this.sarMsgRefNum = sarMsgRefNum;
		this.sarTotalSegments = sarTotalSegments;
		this.sarSegmentSeqNum = sarSegmentSeqNum;
	}
	
	public String getRegistrationIdentifier() {
		return registrationIdentifier;
	}

	public String getText() {
		return text;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public int getSarMsgRefNum() {
		return sarMsgRefNum;
	}

	public int getSarTotalSegments() {
		return sarTotalSegments;
	}

	public int getSarSegmentSeqNum() {
		return sarSegmentSeqNum;
	}

	/**
	 * The text is appended right after the opening brace without a label, followed by the labelled
	 * addresses, SAR numbers and registration ID.
	 */
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("ReceivedLongSmsSegment {");
		buffer.append(text);
		buffer.append(", Sender Address: ").append(senderAddress);
		buffer.append(", Dest. Address: ").append(destinationAddress);
		buffer.append(", SarMsgRefNum: ").append(sarMsgRefNum);
		buffer.append(", SarTotalSegments: ").append(sarTotalSegments);
		buffer.append(", SarSegmentSeqNum: ").append(sarSegmentSeqNum);
		buffer.append(", Registration ID: ").append(registrationIdentifier);
		buffer.append('}');
		return buffer.toString();
	}
}
