package hr.caldebex.mgw.client.message.notification;

import hr.caldebex.mgw.client.ParlayXConverter;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;

/**
 * Notification Manager is object that handles message notification. Notification Manager is
 * realized as singleton. Usages of message notifications should register themself to Notification
 * Manager by using <code>registerReceiver()</code> method. Later on when notifications are
 * received from gateway they will be fetched by this manager and deliver to registered receiver for
 * desired notification destination.
 * 
 */
public class NotificationManager implements NotificationManagerReceiver {

	private static final Log log = LogFactory.getLog(NotificationManager.class);

	/**
	 * Created eagerly when the class loads. This is the only instance, since the constructor is
	 * private.
	 */
	private static final NotificationManager manager = new NotificationManager();

	/**
	 * Keys are registration ids. The null key holds the default receiver, used when no exact match
	 * exists.
	 */
	private Map map = Collections.synchronizedMap(new HashMap());

	private NotificationManager() {
		// NOOP. This constructor is private so no external class could create
		// new instance of NotificationManager
	}

	/**
	 * Returns singleton instance of NotificationManager.
	 * 
	 * @return NotificationManager instance
	 */
	public static NotificationManager getManager() {
		return manager;
	}

	/**
	 * Register a NotificationManagerReceiver implementation for a given registration identifier.
	 * Only one receiver can be registered for a single identifier. If already registered receiver
	 * is replaced by a new one, all notifications for a given identifier will be delivered to the
	 * new receiver.
	 * 
	 * @param registrationId identifier of registered port
	 * @param receiver to which notifications for a given identifier are delivered
	 */
	public void registerReceiver(String registrationId, NotificationManagerReceiver receiver) {
		// store as value, registrationId as a key
		map.put(registrationId, receiver);
	}

	/**
	 * Remove a NotificationManagerReceiver implementation for a given registration identifier.
	 * 
	 * @param registrationId identifier of registered port
	 */
	public void removeReceiver(String registrationId) {
		// Removing an unknown id has no effect. Removing null removes the default receiver.
		map.remove(registrationId);
	}

	/** {@inheritDoc}
	 */
	public void notifySmsReception(String registrationId, String destinationAddress, org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier senderAddress, java.lang.String smsMessage) throws java.rmi.RemoteException,
			org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException {
		// Falls back to the default receiver when no receiver is registered for this id.
		NotificationManagerReceiver receiver = retrieveReceiver(registrationId);

		if (receiver != null) {
			// The log text is built only when debug logging is enabled.
			if (log.isDebugEnabled()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("Received sms message"); //$NON-NLS-1$
				buffer.append(", Registration ID: ").append(registrationId); //$NON-NLS-1$
				buffer.append(", Destination: ").append(destinationAddress); //$NON-NLS-1$
				buffer.append(", Source: ").append(ParlayXConverter.fromEndUserIdentifier(senderAddress)); //$NON-NLS-1$
				buffer.append(", Message: ").append(smsMessage); //$NON-NLS-1$

				log.debug(buffer.toString());
			}

			// The original registration id is forwarded even when the default receiver handles it.
			receiver.notifySmsReception(registrationId, destinationAddress, senderAddress, smsMessage);
		} else {
			// With no receiver, the notification is logged and dropped, and the caller gets no
			// exception.
			log.info(new StringBuffer().append("No registered message receiver") //$NON-NLS-1$
					.append(" for Registration ID: ").append(registrationId).toString());
		}
	}

	/** {@inheritDoc}
	 */
	public void notifyMessageReception(java.lang.String registrationId, MessageRef messageRef) throws RemoteException,
			org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException {
		NotificationManagerReceiver receiver = retrieveReceiver(registrationId);

		if (receiver != null) {
			if (log.isDebugEnabled()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("Received multimedia message"); //$NON-NLS-1$
				buffer.append(", Registration ID: ").append(registrationId); //$NON-NLS-1$
				buffer.append(", Destination: ").append(messageRef.getMessageServiceActivationNumber()); //$NON-NLS-1$
				buffer.append(", Source: ").append(ParlayXConverter.fromEndUserIdentifier(messageRef.getSenderAddress())); //$NON-NLS-1$
				buffer.append(", Message Ref. ID: ").append(messageRef.getMessageRefIdentifier()); //$NON-NLS-1$
				buffer.append(", Message: ").append(messageRef.getMessage()); //$NON-NLS-1$
				buffer.append(", Subject: ").append(messageRef.getSubject()); //$NON-NLS-1$
				buffer.append(", Priority: ").append(messageRef.getPriority()); //$NON-NLS-1$

				log.debug(buffer.toString());
			}

			receiver.notifyMessageReception(registrationId, messageRef);
		} else {
			log.info(new StringBuffer().append("No registered message receiver") //$NON-NLS-1$
					.append(" for Registration ID: ").append(registrationId).toString());
		}
	}

	/**
	 * Find a registered notification destination port for given application id. If registered port
	 * for given applicationId is not found, default destination port is retrieved.
	 * 
	 * @param registrationId identifier of registered port
	 * @return registered port for given application id
	 */
	private NotificationManagerReceiver retrieveReceiver(String registrationId) {
		// fetch registered port for given application id		
		NotificationManagerReceiver port = (NotificationManagerReceiver) map.get(registrationId);

		// An id registered with a null receiver also falls back to the default. For example, after
		// registerReceiver("a", null), a lookup of "a" returns the receiver under the null key.
		if (port == null) {
			// default destination, registered under null key
			port = (NotificationManagerReceiver) map.get(null);
		}

		// Returns null when there is neither a matching nor a default receiver.
		return port;
	}

	/** {@inheritDoc}
	 */
	public void notifyLongSmsReception(String registrationId, String destinationAddress, String senderAddress, String smsMessage, int sarMsgRefNum, int sarTotalSegments, int sarSegmentSeqNum) throws RemoteException {
		NotificationManagerReceiver receiver = retrieveReceiver(registrationId);

		if (receiver != null) {
			if (log.isDebugEnabled()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("Received long sms segment"); //$NON-NLS-1$
				buffer.append(", Registration ID: ").append(registrationId); //$NON-NLS-1$
				buffer.append(", Destination: ").append(destinationAddress); //$NON-NLS-1$
				buffer.append(", Source: ").append(senderAddress); //$NON-NLS-1$
				buffer.append(", Message: ").append(smsMessage); //$NON-NLS-1$
				buffer.append(", SarMsgRefNum: ").append(sarMsgRefNum); //$NON-NLS-1$
				buffer.append(", SarTotalSegments: ").append(sarTotalSegments); //$NON-NLS-1$
				buffer.append(", SarSegmentSeqNum: ").append(sarSegmentSeqNum); //$NON-NLS-1$

				log.debug(buffer.toString());
			}

			// Segment fields are passed through unchanged. Segments are not reassembled here.
			receiver.notifyLongSmsReception(registrationId, destinationAddress, senderAddress, smsMessage, sarMsgRefNum, sarTotalSegments, sarSegmentSeqNum);
		} else {
			log.info(new StringBuffer().append("No registered message receiver") //$NON-NLS-1$
					.append(" for Registration ID: ").append(registrationId).toString());
		}

	}

}
