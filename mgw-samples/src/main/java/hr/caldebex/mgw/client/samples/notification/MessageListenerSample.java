/*
 * Prints each message or report that the gateway client pushes to this listener to standard output
 * as a header line plus the object's string form, with one callback each for MMS, SMS, delivery
 * report and long SMS segment.
 */
package hr.caldebex.mgw.client.samples.notification;

import hr.caldebex.mgw.client.message.DeliveryReport;
import hr.caldebex.mgw.client.message.ReceivedLongSmsSegment;
import hr.caldebex.mgw.client.message.ReceivedMms;
import hr.caldebex.mgw.client.message.ReceivedSms;
import hr.caldebex.mgw.client.message.notification.MessageListener2;

public class MessageListenerSample implements MessageListener2 {

	public void mmsReceived(ReceivedMms mms) {
		System.out.println("Received Mms Message ->");
		System.out.println("  "+mms);
	}

	public void smsReceived(ReceivedSms sms) {
		System.out.println("Received Sms Message ->");
		System.out.println("  "+sms);
	}

	public void deliveryReportReceived(DeliveryReport deliveryReport) {
		System.out.println("Delivery report received ->");
		System.out.println("  "+deliveryReport);
	}

	/**
	 * Each call carries one segment, which is printed alone; nothing here joins segments into a
	 * full message.
	 */
	public void longSmsReceived(ReceivedLongSmsSegment longSmsSegment) {
		System.out.println("Received Long Sms Segment ->");
		System.out.println("  "+longSmsSegment);
	}
	
}
