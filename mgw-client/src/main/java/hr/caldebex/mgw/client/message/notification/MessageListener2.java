package hr.caldebex.mgw.client.message.notification;

import hr.caldebex.mgw.client.message.DeliveryReport;
import hr.caldebex.mgw.client.message.ReceivedLongSmsSegment;
import hr.caldebex.mgw.client.message.ReceivedMms;
import hr.caldebex.mgw.client.message.ReceivedSms;

/**
 * Interface of message listener used for notification of message activity.
 * 
 */
public interface MessageListener2 {

	/**
	 * Notifies of received short message.
	 * 
	 * @param sms ReceivedSms
	 * 
	 */
	public void smsReceived(ReceivedSms sms);

	/**
	 * Notifies of received multimedia message.
	 * 
	 * @param mms ReceivedMms
	 */
	public void mmsReceived(ReceivedMms mms);

	/**
	 * Notifies of received delivery status information.
	 * 
	 * @param deliveryReport DeliveryReport
	 */
	public void deliveryReportReceived(DeliveryReport deliveryReport);

	/**
	 * Notifies of received long sms segment.
	 * 
	 * @param segment ReceivedLongSmsSegment
	 */
	public void longSmsReceived(ReceivedLongSmsSegment segment);
}
