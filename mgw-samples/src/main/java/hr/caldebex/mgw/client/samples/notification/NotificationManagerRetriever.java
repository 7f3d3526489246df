package hr.caldebex.mgw.client.samples.notification;

import hr.caldebex.mgw.client.message.notification.MmNotificationPortRetriever;
import hr.caldebex.mgw.client.message.notification.NotificationManager;

import javax.servlet.ServletContext;

import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.MmNotificationPort;

/**
 * Named in web.xml as <code>mm-notification-port-retriever-class</code>: the MmNotificationPort
 * endpoint hands what the gateway pushes to the NotificationManager, which passes it on to the
 * registered managers.
 */
public class NotificationManagerRetriever implements MmNotificationPortRetriever {

	public MmNotificationPort getMmNotificationPort(ServletContext servletContext) {
		return NotificationManager.getManager();
	}
}
