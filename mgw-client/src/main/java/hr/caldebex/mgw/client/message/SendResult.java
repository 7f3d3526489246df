/*
 * Pairs the MessageId returned by a send with an integer count; toString renders, for example,
 * SendResult{<messageId>, count=3}.
 */
package hr.caldebex.mgw.client.message;

public class SendResult {
	
	private MessageId messageId;
	/**
	 * Set once by the constructor and never range-checked, so any int value is kept as given.
	 */
	private int count;
	
	public SendResult(MessageId messageId, int count) {
		super();
		this.messageId = messageId;
		this.count = count;
	}
	
	
	public MessageId getMessageId() {
		return messageId;
	}
	public int getCount() {
		return count;
	}

	
	public String toString()
	{
		final StringBuffer buffer = new StringBuffer();
		buffer.append("SendResult");
		buffer.append("{").append( messageId );
		buffer.append(", count=").append( count );
		buffer.append('}');
		return buffer.toString();
	}
	
	
}
