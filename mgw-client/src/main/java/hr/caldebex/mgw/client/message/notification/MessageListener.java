package hr.caldebex.mgw.client.message.notification;

import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.MmsMessage;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.SmsMessage;

/**
 * Interface used for notification of message activity.
 * 
 */
public interface MessageListener {

	/**
	 * Notifies of received short message.
	 * 
	 * @param message message that was sent
	 * @param source source of message (eg. MSISDN)
	 * @param messageServiceActivationNumber messageServiceActivationNumber
	 * @param priority priority
	 * @param routeId routeId
	 */
	public void smsReceived(SmsMessage message, String source, String messageServiceActivationNumber, Priority priority, String routeId);

	/**
	 * Notifies of received multimedia message.
	 * 
	 * @param message message that was sent
	 * @param source source of message (eg. MSISDN)
	 * @param messageServiceActivationNumber messageServiceActivationNumber
	 * @param priority priority
	 * @param routeId routeId
	 */
	public void mmsReceived(MmsMessage message, String source, String messageServiceActivationNumber, Priority priority, String routeId);

	/**
	 * Notifies of received delivery status information.
	 * 
	 * @param messageId messageId
	 * @param deliveryStatusInfo delivery report
	 * @param serviceActivationNumber messageServiceActivationNumber
	 * @param routeId routeId
	 */
	public void deliveryStatusReceived(String messageId, DeliveryStatusInfo deliveryStatusInfo, String serviceActivationNumber, String routeId);

}
