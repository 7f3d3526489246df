package hr.caldebex.mgw.client.message.notification;

import hr.obnenex.wsdl.parlayx.v1_0.notification.NotificationExtensionPort;

import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.MmNotificationPort;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.SmsNotificationPort;

/**
 * Notification Manager Receiver . All objects to be 
 * registered with Notification Manager have to implement 
 * this interface. 
 * 
 */
public interface NotificationManagerReceiver extends SmsNotificationPort, MmNotificationPort, NotificationExtensionPort {
	
}
