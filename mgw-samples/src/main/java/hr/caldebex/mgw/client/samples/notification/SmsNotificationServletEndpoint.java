/*
 * Receives the gateway's SMS notifications and its long SMS segment notifications, and forwards
 * each call unchanged to the shared NotificationManager returned by getManager().
 */
package hr.caldebex.mgw.client.samples.notification;

import hr.caldebex.mgw.client.message.notification.NotificationManager;

import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.SmsNotificationPort;

import hr.obnenex.wsdl.parlayx.v1_0.notification.NotificationExtensionPort;

/**
 * Endpoint of SmsNotificationPort and NotificationExtensionPort (see server-config.wsdd): hands
 * the SMS and long SMS segments the gateway pushes to the NotificationManager.
 */
public class SmsNotificationServletEndpoint implements SmsNotificationPort, NotificationExtensionPort {

	/**
	 * Forwards the sender as an EndUserIdentifier, whereas the long SMS path carries it as a
	 * String.
	 */
	public void notifySmsReception(String registrationIdentifier, String destinationAddress,
			EndUserIdentifier senderAddress, String message) throws RemoteException, ApplicationException {
		NotificationManager.getManager().notifySmsReception(registrationIdentifier, destinationAddress, senderAddress, message);
	}

	/**
	 * The three sar values (reference number, total segments and this segment's sequence number)
	 * are passed on unchanged; this method does not join segments itself.
	 */
	public void notifyLongSmsReception(String registrationId, String destinationAddress, String senderAddress,
			String message, int sarMsgRefNum, int sarTotalSegments, int sarSegmentSeqNum) throws RemoteException {
		NotificationManager.getManager().notifyLongSmsReception(registrationId, destinationAddress, senderAddress,
				message, sarMsgRefNum, sarTotalSegments, sarSegmentSeqNum);
	}
}
