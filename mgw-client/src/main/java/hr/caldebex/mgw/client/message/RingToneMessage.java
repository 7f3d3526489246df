/*
 * Ringtone message carrying a melody string and the Format used to send it. Sending is delegated
 * to MessageManager2.sendRingTone through the package-level send method; the variant that returns
 * a SendResult is not offered for this type.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

public class RingToneMessage extends Message {
	
	private String melody;
	private Format smsFormat;

	/**
	 * The melody must contain a non-whitespace character and the format must be non-null, which
	 * toString relies on when it calls smsFormat.toString().
	 */
	public RingToneMessage(String melody, Format smsFormat) {
		super();
		if (melody==null || melody.trim().length()==0)
			throw new IllegalArgumentException("Melody must have value and can't be null or empty.");
		if (smsFormat==null)
			throw new IllegalArgumentException("SmsFormat must be set and can't be null.");

		this.melody = melody;
		this.smsFormat = smsFormat;
	}
	
	MessageId send(MessageManager2 manager, 
				   String[] destinations, String sender, Priority priority, 
				   Charging charging, String username, String password) throws GatewayException 
	{
		return manager.sendRingTone(this, destinations, sender, priority, charging, username, password);
	}
	
	SendResult sendWithResult(MessageManager2 manager,
  							  String[] destinations, String sender, Priority priority, 
  							  Charging charging, String username, String password) throws GatewayException
	{
		// Always throws, so callers that need a result for a ringtone get only the MessageId from
		// send.
		throw new UnsupportedOperationException("Method not supported for ringtone messages");
	}


	public String getMelody() {
		return melody;
	}
	
	public Format getSmsFormat() {
		return smsFormat;
	}


	public String toString() {
		return new StringBuffer()
			.append("RingtoneMessage {")
			.append( this.smsFormat.toString() )
			.append(", Melody: ")
			.append( this.melody )
			.append("}")
			.toString();
	}
}
