/*
 * Acts as the client for the gateway's multimedia messaging web service: it sends messages,
 * queries delivery status and fetches attachments over SOAP ports, and dispatches incoming
 * notifications to registered listeners. Each remote call builds a new Axis port stub from a
 * configured endpoint URL, gives it the username and password looked up for the route ID plus the
 * current timeout, and maps the service's declared faults onto the client's own exceptions. The
 * endpoint URL a call uses and the credentials handler must be set before that call, or it fails
 * with IllegalStateException. Listener registration fills a synchronized map from route ID to
 * notification port, which the notification callbacks consult, falling back to the null-keyed
 * wildcard entry.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.UnknownEndUserAddressException;
import hr.caldebex.mgw.client.message.notification.MessageListener;
import hr.caldebex.mgw.client.message.notification.MmNotificationPortImpl;
import hr.caldebex.mgw.client.message.notification.NotificationManager;
import hr.caldebex.mgw.client.message.notification.NotificationManagerReceiver;
import hr.caldebex.mgw.client.message.wap.PushSIMessage;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.ServiceException;
import javax.xml.soap.AttachmentPart;

import org.apache.axis.client.Stub;
import org.apache.axis.types.URI;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessageServiceLocator;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessageServiceLocator;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownMessageException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException;

public class MessageManagerImpl implements MessageManager, NotificationManagerReceiver {
	private final Log log = LogFactory.getLog(MessageManagerImpl.class);
	
	/**
	 * Endpoint for both sending and delivery-status queries; parsed from a string by
	 * setSendMessagePortURL.
	 */
	private URL sendMessagePortAddress;
	/**
	 * Endpoint used only by getMessageAttachments.
	 */
	private URL receiveMessagePortAddress;
	/**
	 * Supplies the username and password for a route ID; every remote operation here needs it.
	 */
	private RouteCredentialsHandler routeCredentialsHandler;
	/**
	 * Passed to each stub's setTimeout when a port is created; 30000 unless changed.
	 */
	private int timeout = 30000;
	/**
	 * Maps a route or registration ID to its MmNotificationPortImpl; the null key is the wildcard.
	 * The map is synchronized, since notifications arrive on servlet threads.
	 */
	private Map listeners = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Validates type, configuration and addresses, adds each message attachment to the stub as a
	 * SOAP attachment part, then makes one remote sendMessage call carrying the recipients,
	 * sender, subject, priority and charging text; returns the gateway's message reference.
	 * Example: an MMS with three parts to two addresses yields a two-element EndUserIdentifier
	 * array and three attachments added before the call.
	 */
	public String sendMessage(String routeId, Message message, String senderAddress,
			String[] endUserAddresses, Priority priority, String charging)
		throws GatewayException, MessageTooLargeException, UnknownEndUserAddressException, 
			NoRouteCredentialsException, RemoteException {
		// Only SMS, MMS and WAP Push SI messages pass; any other subtype is rejected before the
		// configuration is checked.
		if (!(message instanceof SmsMessage)
				&& !(message instanceof MmsMessage)
				&& !(message instanceof PushSIMessage)) {
			throw new IllegalArgumentException("Message type not supported.");
		}
		// Both configuration checks run before any remote work, since createSendMessagePort needs
		// the handler and the URL.
		if (routeCredentialsHandler == null) {
			throw new IllegalStateException("RouteCredentialsHandler has to be set");
		}
		if (sendMessagePortAddress == null) {
			throw new IllegalStateException("SendMessagePortURL has to be set");
		}
		
		try {	
			if (message == null) throw new IllegalArgumentException("message is null");
			// The sender address is wrapped in a one-element array so the same null-or-blank check
			// applies to it.
			validateAddresses(new String[] { senderAddress });
			
			if (endUserAddresses == null) {
				throw new IllegalArgumentException("list of end user addresses is null");
			} else {
				// An empty list needs its own check because validateAddresses would accept it, its
				// loop running zero times.
				if (endUserAddresses.length == 0) {
					throw new IllegalArgumentException("list of end user addresses is empty");
				}
				validateAddresses(endUserAddresses);
			}
			
			MessagePriority messagePriority = ParlayXConverter.toParlayXMessagePriority(priority);
			
			// A malformed address makes this throw URI.MalformedURIException, which is rethrown
			// below as a RuntimeException.
			EndUserIdentifier[] parlayxEndUserAddresses = 
				convertToEndUserIdentifiers(endUserAddresses);
			
			// Resolves credentials for routeId first; a route without credentials ends the call
			// here with NoRouteCredentialsException.
			SendMessagePort port = createSendMessagePort(routeId);
			
			// The port was created for this call alone, so the attachments added here travel only
			// with this request.
			Attachment[] attachments = message.getAttachments();
			log.debug("Message content will be sent as "+attachments.length+" SOAP attachment(s)");
			for (int i = 0; i < attachments.length; i++) {
				AttachmentPart part = attachments[i].getPart();
				((Stub)port).addAttachment(part);
			}
			
			// Null charging becomes an empty string for both the log line and the remote call.
			if (charging == null) {
				charging = "";
			}
			
			log.info("Calling remote 'sendMessage' operation at SendMessagePort:" +
					" message="+message+
					" serviceAddress="+senderAddress+
					" endUserAddresses="+Arrays.asList(endUserAddresses)+
					" messagePriority="+messagePriority+
					" charging="+charging
					);
			
			// Call SendMessagePort (Message Manager service - asynchronous operation)
			String messageRefID = port.sendMessage(
					parlayxEndUserAddresses, 
					senderAddress, 
					message.getSubject(), 
					messagePriority, 
					charging);
			
			log.info("Returned message ID: "+messageRefID);
			
			return messageRefID;
			
		} catch (URI.MalformedURIException e) {
			throw new RuntimeException(e);
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		} catch (MessageTooLongException e) {
			// Each declared service fault maps to a client exception; GatewayException gets the
			// fault code's local name and, for policy and service faults, the fault string.
			throw new MessageTooLargeException(e.getMessageTooLongException());
		} catch (UnknownEndUserException e) {
			throw new UnknownEndUserAddressException(e.getUnknownEndUserException());
		} catch (InvalidArgumentException e) {
			throw new GatewayException(e.getInvalidArgumentException(), e.getFaultCode().getLocalPart());
		} catch (PolicyException e) {
			throw new GatewayException(
					e.getPolicyException(), 
					e.getFaultCode().getLocalPart(), 
					e.getFaultString());
		} catch (org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException e) {
			throw new GatewayException(
					e.getServiceException(), 
					e.getFaultCode().getLocalPart(), 
					e.getFaultString());
		}
	}
	
	/**
	 * Converts in order, so index i of the result corresponds to index i of the input; one
	 * malformed address aborts the whole conversion.
	 */
	private EndUserIdentifier[] convertToEndUserIdentifiers(String[] endUserAddresses) 
	throws org.apache.axis.types.URI.MalformedURIException {
		EndUserIdentifier[] parlayxEndUserAddresses = 
			new EndUserIdentifier[endUserAddresses.length];
		for (int i=0; i<endUserAddresses.length; i++) {
			parlayxEndUserAddresses[i] = ParlayXConverter.toEndUserIdentifier(endUserAddresses[i]);
		}
		return parlayxEndUserAddresses;
	}
	
	/**
	 * Builds a fresh stub on sendMessagePortAddress with the route's credentials and the current
	 * timeout; credentials are looked up first, so a route with none fails before any stub exists.
	 */
	private SendMessagePort createSendMessagePort(String routeId) 
	throws ServiceException, NoRouteCredentialsException {
		RouteCredentials credentials = getRouteCredentials(routeId);
		SendMessageServiceLocator locator = new SendMessageServiceLocator();
		SendMessagePort port = locator.getSendMessagePort(sendMessagePortAddress);
		((Stub)port).setUsername(credentials.getUsername());
		((Stub)port).setPassword(credentials.getPassword());
		((Stub)port).setTimeout(timeout);
		return port;
	}
	
	/**
	 * Rejects null entries and entries empty after trimming, such as "  "; the array itself must
	 * be non-null.
	 */
	private void validateAddresses(String[] addresses) {
		for (int i=0; i<addresses.length; i++) {
			if (addresses[i] == null || addresses[i].trim().equals("")) {
				throw new IllegalArgumentException("invalid address: "+addresses[i]);
			}
		}
	}
	
	/**
	 * Goes through the send port, so it needs sendMessagePortAddress and the credentials of
	 * registrationID; the service's status records are converted to client DeliveryStatusInfo
	 * objects.
	 */
	public DeliveryStatusInfo[] getMessageDeliveryStatus(String registrationID, String messageId)
		throws GatewayException, UnknownMessageIdentifierException, 
			NoRouteCredentialsException, RemoteException {
		if (routeCredentialsHandler == null) {
			throw new IllegalStateException("RouteCredentialsHandler has to be set");
		}
		if (sendMessagePortAddress == null) {
			throw new IllegalStateException("SendMessagePortURL has to be set");
		}
		try {
			SendMessagePort port = createSendMessagePort(registrationID);
			
			log.info("Calling remote 'getMessageDeliveryStatus' operation (SendMessagePort):" +
					" messageId="+messageId
					);
			
			DeliveryStatusInfo[] status = ParlayXConverter.fromParlayXDeliveryStatusTypes(
					port.getMessageDeliveryStatus(messageId));

			log.info("Returned delivery status(es): "+Arrays.asList(status));
			return status;
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		} catch (UnknownRequestIdentifierException e) {
			// An unknown request ID surfaces as UnknownMessageIdentifierException; other faults
			// become GatewayException carrying only the fault code.
			throw new UnknownMessageIdentifierException(e.getUnknownRequestIdentifierException());
		} catch (PolicyException e) {
			throw new GatewayException(
					e.getPolicyException(), 
					e.getFaultCode().getLocalPart());
		} catch (org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException e) {
			throw new GatewayException(
					e.getServiceException(), 
					e.getFaultCode().getLocalPart());
		} catch (InvalidArgumentException e) {
			throw new GatewayException(e.getInvalidArgumentException(), e.getFaultCode().getLocalPart());
		}
	}
	
	/**
	 * Fetches a received message by reference and returns the SOAP attachments of the response as
	 * Attachment objects; the operation's own return value is not used.
	 */
	public Attachment[] getMessageAttachments(String registrationID, String messageRefId)
	throws GatewayException, UnknownMessageIdentifierException, NoRouteCredentialsException, RemoteException {
		if (routeCredentialsHandler == null) {
			throw new IllegalStateException("RouteCredentialsHandler has to be set");
		}
		if (receiveMessagePortAddress == null) {
			throw new IllegalStateException("ReceiveMessagePortURL has to be set");
		}
		try {
			ReceiveMessagePort port = createReceiveMessagePort(registrationID);
			
			log.info("Calling remote 'getMessage' operation (ReceiveMessagePort):" +
					" messageRefID=" + messageRefId
					);
			
			port.getMessage(messageRefId);
			// Read from the stub after the call, where Axis keeps the attachment parts of the last
			// response.
			Object[] attachmentParts = ((Stub)port).getAttachments();
			
			log.debug("Requested MMS contains "+attachmentParts.length+" attachment(s)");
			
			return convertToAttachments(attachmentParts);
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		} catch (PolicyException e) {
			throw new GatewayException(
					e.getPolicyException(), 
					e.getFaultCode().getLocalPart());
		} catch (org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException e) {
			throw new GatewayException(
					e.getServiceException(), 
					e.getFaultCode().getLocalPart());
		} catch (UnknownMessageException e) {
			throw new UnknownMessageIdentifierException(
					e.getUnknownMessageException());
		} catch (InvalidArgumentException e) {
			throw new GatewayException(e.getInvalidArgumentException(), e.getFaultCode().getLocalPart());
		}
	}
	
	/**
	 * Registers this manager with the shared NotificationManager for routeId, then stores a new
	 * notification port wrapping the listener and pointing back here; a second registration for
	 * the same route replaces the earlier port, and a null routeId fills the wildcard entry.
	 */
	public void registerMessageListener(String routeId, MessageListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("MessageListener has to be set");
		}
		NotificationManager.getManager().registerReceiver(routeId, this);
		MmNotificationPortImpl port = new MmNotificationPortImpl();
		port.setMessageListener(listener);
		port.setMessageManager(this);
		listeners.put(routeId, port);
	}
	
	/**
	 * Later notifications for this ID fall back to the wildcard port, if one is registered.
	 */
	public void cancelMessageListenerRegistration(String registrationID) {
		NotificationManager.getManager().removeReceiver(registrationID);
		listeners.remove(registrationID);
	}
	
	/**
	 * Casts each raw part to AttachmentPart; output position matches the stub's list order.
	 */
	private Attachment[] convertToAttachments(Object[] attachmentParts) {
		Attachment[] attachments = new Attachment[attachmentParts.length];
		for (int i=0; i<attachmentParts.length; i++) {
			AttachmentPart part = (AttachmentPart) attachmentParts[i];
			attachments[i] = new Attachment(part);
		}
		return attachments;
	}
	
	/**
	 * Same construction as createSendMessagePort, but on receiveMessagePortAddress.
	 */
	private ReceiveMessagePort createReceiveMessagePort(String registrationID) 
	throws ServiceException, NoRouteCredentialsException {
		RouteCredentials credentials = getRouteCredentials(registrationID);
		ReceiveMessageServiceLocator locator = new ReceiveMessageServiceLocator();
		ReceiveMessagePort port = locator.getReceiveMessagePort(receiveMessagePortAddress);
		((Stub)port).setUsername(credentials.getUsername());
		((Stub)port).setPassword(credentials.getPassword());
		((Stub)port).setTimeout(timeout);
		return port;
	}

	/**
	 * A null from the handler means the route has no credentials and becomes a checked exception
	 * naming the route.
	 */
	private RouteCredentials getRouteCredentials(String routeId) throws NoRouteCredentialsException {
		RouteCredentials credentials = routeCredentialsHandler.getCredentials(routeId);
		if (credentials == null) {
			throw new NoRouteCredentialsException(
					"no security credentials found for route ID: " + routeId);
		}
		return credentials;
	}

	/**
	 * Delivers the message reference to the port for this ID or the wildcard one; with neither,
	 * the notification is only logged and dropped.
	 */
	public void notifyMessageReception(String registrationId, MessageRef mmsRef) 
	throws RemoteException, ApplicationException {
		MmNotificationPortImpl port = retrieveNotificationPort(registrationId);
		if (port != null) {
			port.notifyMessageReception(registrationId, mmsRef);
		} else {
			log.error("No registered message listener for Route ID: " + registrationId);
		}
	}
	
	/**
	 * The SMS reaches the same listener path as MMS, so one listener handles both kinds.
	 */
	public void notifySmsReception(
			String registrationIdentifier, 
			String destinationAddress, 
			EndUserIdentifier sourceAddress,
			String smsBody) 
	throws RemoteException, org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException {
		MmNotificationPortImpl port = retrieveNotificationPort(registrationIdentifier);
		if (port != null) {
			// SMS is represented by MessageRef object and forwarded to MM listeners as well
			// (transparently)
			MessageRef sms = new MessageRef(
					null,
					destinationAddress,
					sourceAddress,
					null,
					MessagePriority.Default,
					smsBody);
			port.notifyMessageReception(registrationIdentifier, sms);
		} else {
			log.error("No registered message listener for Route ID: " + registrationIdentifier);
		}
	}
	
	public void notifyLongSmsReception(String registrationIdentifier, String destinationAddress, String senderAddress,
			String smsMessage, int sarMsgRefNum, int sarTotalSegments, int sarSegmentSeqNum) throws RemoteException {
		// Always throws, so long SMS segments never reach listeners through this manager.
		throw new java.lang.UnsupportedOperationException("Long SMS notification not supported by MessageManager");
	}
	
	/**
	 * Exact match first, then the null key, so a specific registration wins over the wildcard.
	 */
	private MmNotificationPortImpl retrieveNotificationPort(String registrationId) {
		MmNotificationPortImpl port = (MmNotificationPortImpl)listeners.get(registrationId);
		if (port == null) {
			// MessageManager uses NULL registration ID for wildcard
			port = (MmNotificationPortImpl)listeners.get(null);
		}
		return port;
	}

	/**
	 * Parsing here means a malformed URL fails at configuration time with MalformedURLException
	 * rather than on a call.
	 */
	public void setSendMessagePortURL(String url) throws MalformedURLException {
		sendMessagePortAddress = new URL(url);
	}
	
	public String getSendMessagePortURL() {
		return sendMessagePortAddress.toString();
	}
	
	public void setReceiveMessagePortURL(String url) throws MalformedURLException {
		receiveMessagePortAddress = new URL(url);
	}
	
	public String getReceiveMessagePortURL() {
		return receiveMessagePortAddress.toString();
	}
	
	public void setRouteCredentialsHandler(RouteCredentialsHandler handler) {
		routeCredentialsHandler = handler;
	}
	
	public RouteCredentialsHandler getRouteCredentialsHandler() {
		return routeCredentialsHandler;
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * Affects only ports created after the change, since each call builds its own stub.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

}
