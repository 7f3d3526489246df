/*
 * Acts as a client for a ParlayX messaging gateway reached through Axis SOAP stubs. It sends SMS,
 * ring tones, logos, MMS and binary messages, queries delivery status, and polls for received SMS
 * and MMS. It also passes gateway notifications to registered listeners. Public request methods
 * check the port URLs, the arguments and the credentials. They then either call a port directly or
 * pass the message, with this manager, to the message's own send method; the package-private send
 * methods below take each concrete message type. Every port is taken from a locator created in
 * initAxisServices, bound to a URL built in initPortsURLs, and given the caller's credentials and
 * a timeout before use. Listeners are kept by registration id in the inherited listeners
 * collection, together with the credentials used to register them.
 */
package hr.caldebex.mgw.client.message;

import hr.obnenex.schema.parlayx.common.v1_0.SendResultType;
import hr.obnenex.wsdl.parlayx.mm.v1_0.service.SendMessageExtensionPort;
import hr.obnenex.wsdl.parlayx.mm.v1_0.service.SendMessageExtensionService;
import hr.obnenex.wsdl.parlayx.mm.v1_0.service.SendMessageExtensionServiceLocator;
import hr.obnenex.wsdl.parlayx.sms.v1_0.service.SendSmsExtensionPort;
import hr.obnenex.wsdl.parlayx.sms.v1_0.service.SendSmsExtensionService;
import hr.obnenex.wsdl.parlayx.sms.v1_0.service.SendSmsExtensionServiceLocator;
import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.charging.Charging;
import hr.caldebex.mgw.client.exceptions.AxisFaultUtility;
import hr.caldebex.mgw.client.exceptions.MRemoteException;
import hr.caldebex.mgw.client.message.notification.MessageListener2;
import hr.caldebex.mgw.client.message.notification.NotificationManager;
import hr.caldebex.mgw.client.message.notification.NotificationManagerReceiver;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.rpc.ServiceException;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;
import org.apache.axis.types.URI;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsType;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessageService;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessageServiceLocator;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessageService;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessageServiceLocator;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ReceiveSmsPort;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ReceiveSmsService;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ReceiveSmsServiceLocator;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.SendSmsPort;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.SendSmsService;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.SendSmsServiceLocator;

/**
 * Implementation of message manager class using MPlugin's web services. See doc for explanation
 * of method parameters, and return values.
 * <p />
 * VERSION 2.
 *
 * @see hr.caldebex.mgw.client.message.MessageManager2
 *
 */
public class MessageManager2Impl extends MessageManager2 implements NotificationManagerReceiver {

    private static final Log log = LogFactory.getLog(MessageManager2Impl.class);

    /**
     * Port names are appended to serverURL by plain string concatenation in initPortsURLs, with no
     * separator inserted, so serverURL must carry its own trailing separator; for example, a base
     * ending in "/ws/" yields a send URL ending in "/ws/SendSmsPort".
     */
    private static final String SEND_SMS_PORT = "SendSmsPort";
    private static final String RECEIVE_SMS_PORT = "ReceiveSmsPort";
    private static final String SEND_MESSAGE_PORT = "SendMessagePort";
    private static final String RECEIVE_MESSAGE_PORT = "ReceiveMessagePort";
    private static final String SEND_SMS_EXTENSION_PORT = "SendSmsExtensionPort";
    private static final String SEND_MESSAGE_EXTENSION_PORT = "SendMessageExtensionPort";

    /**
     * Binds a listener to the credentials given when it was registered, so that a later MMS
     * notification can fetch attachments under that same account in notifyMessageReception.
     */
    private class PrivateListener {
        MessageListener2 messageListener;
        String username;
        String password;
        public PrivateListener(MessageListener2 messageListener, String username, String password) {
            this.messageListener = messageListener;
            this.username = username;
            this.password = password;
        }
    }

    /**
     * These stay null until initPortsURLs assigns them; validatePortsURLs guards the first four
     * and validateExtensionPortsURLs guards the last two, and the getXxxPort methods read them as
     * the endpoint for each stub.
     */
    private URL sendSmsPortURL;
    private URL receiveSmsPortURL;
    private URL sendMessagePortURL;
    private URL receiveMessagePortURL;
    private URL sendSmsExtensionPortURL;
    private URL sendMessageExtensionPortURL;

    /**
     * Locator instances assigned in initAxisServices; every getXxxPort method reads one of them,
     * so they must be set before any request is made, or the call fails with a
     * NullPointerException.
     */
    private SendSmsService sendSmsService;
    private ReceiveSmsService receiveSmsService;
    private SendMessageService sendMessageService;
    private ReceiveMessageService receiveMessageService;
    private SendSmsExtensionService sendSmsExtensionService;
    private SendMessageExtensionService sendMessageExtensionService;
    
    /**
     * Constructs message manager.
     */
    public MessageManager2Impl() {
        // No server URL is given here, so callers must supply one through the inherited setters
        // before any request method passes validatePortsURLs.
        super();
        initializeAxis();
    }

    /**<p>
     * Constructs message manager with given server URL.<br />
     * Username and password must be provided to {@link MessageManager2} methods.
     * It is recommended to use {@link #MessageManager2Impl(String, String, String)}
     * constructor.
     * </p>
     * @param   aServerURL
     *              URL of parlayX server.
     */
    public MessageManager2Impl(String aServerURL) {
        super();
        setServerURL(aServerURL);
        initializeAxis();
    }
    
    /**
     * Constructs message manager with given server URL.<br />
     * Username and password will be used on every request method call.
     * If there's no need for such (common) effective credentials use {@link #MessageManager2Impl(String)}
     * constructor.
     *
     * @param   aServerURL
     *              URL of parlayX server.
     * @param   aUsername
     *              username (not {@code null} or empty string).
     * @param   aPassword
     *              password (not {@code null} or empty string).
     */
    public MessageManager2Impl(String aServerURL, String aUsername, String aPassword) {
        super();
        // The credentials are validated before they are stored, so a bad pair makes construction
        // fail instead of surfacing on the first request.
        validateCredentials(aUsername, aPassword);
        setUsername(aUsername);
        setPassword(aPassword);
        setServerURL(aServerURL);
        initializeAxis();
    }

	public DeliveryStatusInfo[] getMessageDeliveryStatus(MessageId aMessageId) throws GatewayException {
		// Uses the instance-wide credentials set through setUsername and setPassword; they still
		// go through the same validateCredentials check as explicit ones.
		return getMessageDeliveryStatus(aMessageId, this.username, this.password);
	}

	public DeliveryStatusInfo[] getMessageDeliveryStatus(MessageId aMessageId,
			                                             String aUsername, String aPassword) throws GatewayException {

		// The port URLs are checked first, so a manager that has no server URL reports that, even
		// when the id or credentials are also invalid.
		validatePortsURLs();
		validateMessageId(aMessageId);
        validateCredentials(aUsername, aPassword);
        
        try {

        	logDebugGetMessageDeliveryStatus(aMessageId, aUsername, aPassword);
            
            // port 1: SMS
            if (aMessageId.getPort() == MessageId.SMS_PORT) {

            	// Ids are tagged SMS_PORT by sendSms, sendRingTone, sendLogo and
            	// sendSmsWithResult, so the status is asked of the SMS service that issued the id;
            	// extension sends are queried on the plain ports too.
            	SendSmsPort sendSmsPort = getSendSmsPort(aUsername, aPassword);
                return ParlayXConverter.fromParlayXDeliveryStatusTypes(sendSmsPort.getSmsDeliveryStatus(aMessageId.getId()));
            }

            // port 2: multimedia message
            if (aMessageId.getPort() == MessageId.MESSAGE_PORT) {

            	// Ids tagged MESSAGE_PORT come from the MMS and binary send methods, including
            	// their WithResult forms, so the multimedia send service is queried.
            	SendMessagePort sendMessagePort = getSendMessagePort(aUsername, aPassword);
	            return ParlayXConverter.fromParlayXDeliveryStatusTypes(sendMessagePort.getMessageDeliveryStatus(aMessageId.getId()));
            }
            
            // Reached only when the id carries a port value other than the two constants; this is
            // an unchecked exception, not a GatewayException.
            throw new IllegalStateException("MessageId has invalid type: " + aMessageId.getPort());
        } catch (AxisFault e) {
            // AxisFault extends RemoteException, so it has to be caught first; in the other order
            // the compiler rejects the unreachable catch. Faults are mapped to specific client
            // exceptions, and other remote errors are wrapped.
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
        	throw new MRemoteException(e);
		}
	}

    private void logDebugGetMessageDeliveryStatus(MessageId aMessageId,
                                                  String aUsername,
                                                  String aPassword) {
        
        // The text is built only when debug logging is on, which avoids the string work on every
        // call.
        if (log.isDebugEnabled()) {
            
            StringBuffer lLogMessage = new StringBuffer();
            lLogMessage.append("Required Message Delivery {")
                       .append(aMessageId);
            lLogMessage.append(", Username: ").append(aUsername);
            // The password argument is never written out; a fixed mask stands in its place, while
            // the username is logged as given.
            lLogMessage.append(", Password: ").append("********");
            lLogMessage.append("}");
            
            log.debug(lLogMessage.toString());
        }
    }

	public ReceivedSms[] receiveSmsMessages(String aRegistrationId) throws GatewayException {
		return receiveSmsMessages(aRegistrationId, this.username, this.password);
	}

	public ReceivedSms[] receiveSmsMessages(String aRegistrationId, String aUsername, String aPassword)
	                                                                                                   throws GatewayException {
        
        validatePortsURLs();
        validateRegistrationId(aRegistrationId);
        validateCredentials(aUsername, aPassword);

        try {
            
            logDebugReceiveSmsMessage(aRegistrationId, aUsername, aPassword);
            
            // A fresh port is fetched for each call, so the credentials passed to this call are
            // the ones applied to the stub.
            ReceiveSmsPort receiveSmsPort = getReceiveSmsPort(aUsername, aPassword);
            SmsType[] receivedSms = receiveSmsPort.getReceivedSms(aRegistrationId);
            // The registration id becomes the correlator of every returned message, and the
            // destination is left null, since the polled SmsType data is not asked for one here.
            return fromParlayXSmsType(receivedSms, aRegistrationId);
        } catch (AxisFault e) {
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
        	throw new MRemoteException(e);
		}
	}

    private void logDebugReceiveSmsMessage(String aRegistrationId,
                                           String aUsername,
                                           String aPassword) {
        
        if (log.isDebugEnabled()) {

            StringBuffer lLogMessage = new StringBuffer();
            lLogMessage.append("Receiving sms messages ")
                       .append("{Registration ID: ").append(aRegistrationId);
            lLogMessage.append(", Username: ").append(aUsername);
            lLogMessage.append(", Password: ").append("********");
            lLogMessage.append("}");
            
            log.debug(lLogMessage.toString());
        }
    }
	
	public ReceivedMms[] receiveMmsMessages(String aRegistrationId, Priority aPriority) throws GatewayException {
		return receiveMmsMessages(aRegistrationId, aPriority, this.username, this.password);
	}

	public ReceivedMms[] receiveMmsMessages(String aRegistrationId, Priority aPriority,
                                            String aUsername, String aPassword) throws GatewayException {

		validatePortsURLs();
        validateRegistrationId(aRegistrationId);
        validateCredentials(aUsername, aPassword);

		try {
            
            logDebugReceiveMmsMessages(aRegistrationId, aUsername, aPassword);

		    // Retrieval is done in two steps: this call returns only message references, and
		    // populateMmses then makes one getMessage round trip per unpopulated message to pull
		    // its attachments.
		    ReceiveMessagePort receiveMessagePort = getReceiveMessagePort(aUsername, aPassword);
            final MessageRef[] messageRefs = receiveMessagePort.getReceivedMessages(aRegistrationId,
                    ParlayXConverter.toParlayXMessagePriority(aPriority));
			ReceivedMms[] mms = fromParlayXMessageRefs(messageRefs, aRegistrationId);
            // populateMmses fills the same array in place and returns it, so the caller gets the
            // converted array with parts attached.
            return populateMmses(mms, aUsername, aPassword);
        } catch (AxisFault e) {
			throw AxisFaultUtility.convertAxisFaultException(e);
		} catch (RemoteException e) {
		    throw new MRemoteException(e);
        }
	}

    private void logDebugReceiveMmsMessages(String aRegistrationId,
                                            String aUsername,
                                            String aPassword) {

        if (log.isDebugEnabled()) {

            StringBuffer lLogMessage = new StringBuffer();
            lLogMessage.append("Receiving multimedia messages ")
                       .append("{Registration ID: ").append(aRegistrationId);
            lLogMessage.append(", Username: ").append(aUsername);
            lLogMessage.append(", Password: ").append("********");
            lLogMessage.append("}");
            
            log.debug(lLogMessage.toString());
        }
    }
	
	public MessageId sendMessage(Message    aMessage,
            					 String[]   aDestinationAddresses,
            					 String     aOriginatorAddress,
            					 Priority   aPriority,
            					 Charging   aCharging) throws GatewayException {

		// Same as the full overload, but using the instance credentials; the path through
		// validation and dispatch is identical.
		return sendMessage(aMessage, aDestinationAddresses, aOriginatorAddress,
				           aPriority, aCharging, this.username, this.password);
	}
	
	public MessageId sendMessage(Message    aMessage,
								 String[]   aDestinationAddresses,
								 String     aOriginatorAddress,
								 Priority   aPriority,
								 Charging   aCharging,
								 String     aUsername,
								 String     aPassword) throws GatewayException {

		// Only the four base ports are checked here, unlike sendMessageWithResult, because this
		// path reaches the plain send ports and not the extension ports.
		validatePortsURLs();
		validateMessage(aMessage);
        validateCredentials(aUsername, aPassword);

		logDebugSendMessage(aMessage, aOriginatorAddress, aDestinationAddresses, 
							aCharging, aUsername, aPassword);
		
		// Address validation happens later, in the per-type send methods, and which of them runs
		// is decided by the message object, which receives this manager and the already validated
		// credentials.
		return aMessage.send(this, aDestinationAddresses, aOriginatorAddress, aPriority, 
				             aCharging, aUsername, aPassword);
	}

    public SendResult sendMessageWithResult(Message    aMessage,
                                            String[]   aDestinationAddresses,
                                            String     aOriginatorAddress,
                                            Priority   aPriority,
                                            Charging   aCharging) throws GatewayException {

        return sendMessageWithResult(aMessage, aDestinationAddresses, aOriginatorAddress,
                aPriority, aCharging, this.username, this.password);
    }

    public SendResult sendMessageWithResult(Message    aMessage,
                                            String[]   aDestinationAddresses,
                                            String     aOriginatorAddress,
                                            Priority   aPriority,
                                            Charging   aCharging,
                                            String     aUsername,
                                            String     aPassword) throws GatewayException {
        // Both groups of URLs are required: the WithResult send methods use the extension ports,
        // while later delivery status queries still go through the base ports.
        validatePortsURLs();
        validateExtensionPortsURLs();
        validateMessage(aMessage);
        validateCredentials(aUsername, aPassword);

        logDebugSendMessage(aMessage, aOriginatorAddress, aDestinationAddresses,
                            aCharging, aUsername, aPassword);

        // Returns a SendResult that pairs the message id with the count reported by the extension
        // service, instead of the bare MessageId returned by sendMessage.
        return aMessage.sendWithResult(this, aDestinationAddresses, aOriginatorAddress,
                                       aPriority, aCharging, aUsername, aPassword);
    }

    private void logDebugSendMessage(Message      aMessage,
                                     String       aSourceAddress,
                                     String[]     aDestinationAddresses,
                                     Charging     aCharging,
                                     String       aUsername,
                                     String       aPassword) {
        
        if (log.isDebugEnabled()) {
            
            StringBuffer lLogMessage = new StringBuffer();
            
            // Produces text of the form "Sending <message> - {Source: s, Destination: (a, b),
            // <charging>, Username: u, Password: ********}".
            lLogMessage.append("Sending ").append(aMessage)
                       .append(" - {Source: ").append(aSourceAddress)
                       .append(", Destination: (");

            if (aDestinationAddresses != null) {
                for (int i=0; i<aDestinationAddresses.length; i++) {
                    lLogMessage.append(aDestinationAddresses[i]);
                    // The separator is skipped after the last element, so {"a", "b"} gives "a, b"
                    // and a one-element array gives just that element.
                    if (i<aDestinationAddresses.length-1) {
                        lLogMessage.append(", ");
                    }
                }
            } else {
                // A null array is appended as the text "null" by StringBuffer.append(Object), so
                // the log shows "(null)" instead of failing.
                lLogMessage.append(aDestinationAddresses);
            }
            
            lLogMessage.append("), ")
                       .append(aCharging != null ? aCharging.toString() : "Charging: -- NOT SET --");
                
            lLogMessage.append(", Username: ").append(aUsername);
            lLogMessage.append(", Password: ").append("********");
            lLogMessage.append("}");
            log.debug(lLogMessage.toString());
        }
    }
    
	MessageId sendSms(SmsMessage  	aMessage, 
			          String[] 		aDestinationAddresses,
			          String 		aOriginatorAddress,
                      Priority      aPriority,
			          Charging 		aCharging,
			          String 		aUsername,
			          String 		aPassword) throws GatewayException {

        // Here the SMS send methods check both originator and destinations; the multimedia send
        // methods check destinations only and wrap the originator with optional.
        validateOriginatorAddresses(aOriginatorAddress);
        validateDestinationAddresses(aDestinationAddresses);
        
        try {
        	SendSmsPort port = getSendSmsPort(aUsername, aPassword);        		    
        	// Destinations are converted into ParlayX end-user identifiers; conversion problems
        	// surface as the URI.MalformedURIException caught below.
        	EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
        	// With no charging, chargingReservationId yields null, and that null reservation id is
        	// passed to the gateway.
        	String id = port.sendSms(destAddresses, aOriginatorAddress,
        			                 chargingReservationId(aCharging), aMessage.getText());
        	// The gateway's request id is tagged SMS_PORT so that getMessageDeliveryStatus later
        	// routes it back to the SMS service.
        	return new MessageId(id, MessageId.SMS_PORT);

		} catch (AxisFault e) {
			throw AxisFaultUtility.convertAxisFaultException(e);
		} catch (RemoteException e) {
			throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            // URI errors are rethrown unchecked with the cause attached, so they reach the caller
            // outside the GatewayException hierarchy.
            throw new RuntimeException("Malformed URI", e);
		}
	}

	MessageId sendRingTone(RingToneMessage    aMessage, 
			               String[]           aDestinationAddresses,
			               String             aOriginatorAddress, 
                           Priority           aPriority,
			               Charging           aCharging,
			               String             aUsername,
			               String             aPassword) throws GatewayException {
		
        // Same validation and port as sendSms; only the remote operation differs, sending the
        // melody with its converted SMS format.
        validateOriginatorAddresses(aOriginatorAddress);
        validateDestinationAddresses(aDestinationAddresses);
        
        try {
        	SendSmsPort port = getSendSmsPort(aUsername, aPassword);
        	EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);

            // API takes charging before smsFormat.
        	String id = port.sendSmsRingTone(destAddresses, aOriginatorAddress,
        			                         chargingReservationId(aCharging), aMessage.getMelody(),
        			                         ParlayXConverter.toParlayXSmsFormat(aMessage.getSmsFormat()));
        	// Ring-tone ids share the SMS port tag, so their status is queried with
        	// getSmsDeliveryStatus like plain text messages.
        	return new MessageId(id, MessageId.SMS_PORT);
        	
		} catch (AxisFault e) {
			throw AxisFaultUtility.convertAxisFaultException(e);
		} catch (RemoteException e) {
		    throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
	}

    MessageId sendLogo(LogoMessage   aMessage, 
                       String[]      aDestinationAddresses,
                       String        aOriginatorAddress, 
                       Priority      aPriority,
                       Charging      aCharging, 
                       String        aUsername,
                       String        aPassword) throws GatewayException {
        
        // Same flow as sendRingTone, except that the payload is the logo image and the remote call
        // is sendSmsLogo.
        validateOriginatorAddresses(aOriginatorAddress);
        validateDestinationAddresses(aDestinationAddresses);

        try {
            SendSmsPort port = getSendSmsPort(aUsername, aPassword);
            EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);

            // API takes charging before smsFormat.
            String id = port.sendSmsLogo(destAddresses, aOriginatorAddress, 
                                         chargingReservationId(aCharging), aMessage.getImage(),
                                         ParlayXConverter.toParlayXSmsFormat(aMessage.getSmsFormat()));
            // Logo ids are also tagged SMS_PORT, keeping delivery status queries on the SMS
            // service.
            return new MessageId(id, MessageId.SMS_PORT);

        } catch (AxisFault e) {
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
            throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
    }
    
	MessageId sendMms(MmsMessage aMessage, 
					  String[]   aDestinationAddresses,
					  String     aOriginatorAddress, 
                      Priority   aPriority,
			          Charging 	 aCharging, 
			          String     aUsername,
			          String     aPassword) throws GatewayException {
		
        // The originator is not validated here, since the multimedia operation takes it as an
        // optional value.
        validateDestinationAddresses(aDestinationAddresses);
        
		try {
			SendMessagePort port = getSendMessagePort(aUsername, aPassword);
			// Each part is attached to the stub before sendMessage is called, so the parts travel
			// as SOAP attachments with that request, in the iteration order of getParts, each
			// keeping its content type and any content id or location.
			for (Iterator i = aMessage.getParts().iterator(); i.hasNext();) {
				MmsPart part = (MmsPart)i.next();
				AttachmentPart attachmentPart = createPart(part.getBytes(), part.getContentType(),
						                                   part.getContentId(), part.getContentLocation());
				((Stub)port).addAttachment(attachmentPart);
			}
			EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
			// The subject, originator and reservation id go through optional, while the converted
			// priority and destinations are passed directly; the returned id identifies the whole
			// multi-recipient request.
			String id = port.sendMessage(destAddresses, optional(aOriginatorAddress), optional(aMessage.getSubject()),
					                     ParlayXConverter.toParlayXMessagePriority(aPriority),
                                         optional(chargingReservationId(aCharging)));
			// Tagged MESSAGE_PORT so that status lookups go to getMessageDeliveryStatus on the
			// multimedia send service.
			return new MessageId(id, MessageId.MESSAGE_PORT);
			
		} catch (AxisFault e) {
			throw AxisFaultUtility.convertAxisFaultException(e);
		} catch (RemoteException e) {
			throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
	}

	MessageId sendBinaryMessage(AbstractBinaryMessage   aMessage, 
                                String[]                 aDestinationAddresses,
                                String                  aOriginatorAddress, 
                                Priority                aPriority,
                                Charging                aCharging, 
                                String                  aUsername,
                                String                  aPassword) throws GatewayException {

        validateDestinationAddresses(aDestinationAddresses);

        try {
            SendMessagePort port = getSendMessagePort(aUsername, aPassword);

            // Each list element becomes one attachment carrying the message's single content type;
            // the list must hold only byte arrays, or the cast below throws ClassCastException.
            final List binaryAttachmentList = aMessage.getBinaryAttachmentsList();
            
            for (Iterator i = binaryAttachmentList.iterator(); i.hasNext();) {
                byte[] payload = (byte[])i.next();

                // Binary payloads get no content id or location; createPart skips both headers
                // when given null.
                AttachmentPart attachmentPart = createPart(payload,
                                                           aMessage.getContentType(),
                                                           null,
                                                           null);
                ((Stub)port).addAttachment(attachmentPart);
            }
            
            EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
            // A binary message has no subject, so optional(null) is sent in its place; everything
            // else matches sendMms.
            String id = port.sendMessage(destAddresses, optional(aOriginatorAddress), optional(null),
                                         ParlayXConverter.toParlayXMessagePriority(aPriority),
                                         optional(chargingReservationId(aCharging)));

            return new MessageId(id, MessageId.MESSAGE_PORT);
            
        } catch (AxisFault e) {
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
            throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
    }

    SendResult sendSmsWithResult(SmsMessage  	   aMessage,
                                 String[] 		       aDestinationAddresses,
                                 String 		       aOriginatorAddress,
                                 Priority          aPriority,
                                 Charging 		       aCharging,
                                 String 		       aUsername,
                                 String 		       aPassword) throws GatewayException {

        validateOriginatorAddresses(aOriginatorAddress);
        validateDestinationAddresses(aDestinationAddresses);

        try {
            // Uses the extension service, whose sendSms returns a SendResultType rather than a
            // bare id string.
            SendSmsExtensionPort port = getSendSmsExtensionPort(aUsername, aPassword);
            EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
            SendResultType result =
                    port.sendSms(destAddresses, aOriginatorAddress, chargingReservationId(aCharging), aMessage.getText());
            // The request identifier becomes an SMS_PORT MessageId, exactly as in sendSms, and the
            // count from the result is carried alongside it in the SendResult.
            return new SendResult(new MessageId(result.getRequestIdentifier(), MessageId.SMS_PORT), result.getCount());

        } catch (AxisFault e) {
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
            throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
    }

	SendResult sendMmsWithResult(MmsMessage aMessage,
                                 String[]   aDestinationAddresses,
                                 String     aOriginatorAddress,
                                 Priority   aPriority,
                                 Charging 	aCharging,
                                 String     aUsername,
                                 String     aPassword) throws GatewayException {

        validateDestinationAddresses(aDestinationAddresses);

		try {
            // Same attachment and argument handling as sendMms, but through the extension port so
            // that a count comes back with the id.
            SendMessageExtensionPort port = getSendMessageExtensionPort(aUsername, aPassword);

			for (Iterator i = aMessage.getParts().iterator(); i.hasNext();) {
				MmsPart part = (MmsPart)i.next();
				AttachmentPart attachmentPart = createPart(part.getBytes(), part.getContentType(),
						                                   part.getContentId(), part.getContentLocation());
				((Stub)port).addAttachment(attachmentPart);
			}

			EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
            SendResultType result =
                    port.sendMessage(destAddresses,
                                     optional(aOriginatorAddress),
                                     optional(aMessage.getSubject()),
			                         ParlayXConverter.toParlayXMessagePriority(aPriority),
                                     optional(chargingReservationId(aCharging)));
			// Tagged MESSAGE_PORT, so delivery status for this id is asked of the plain multimedia
			// send port, not of the extension port.
			return new SendResult(new MessageId(result.getRequestIdentifier(), MessageId.MESSAGE_PORT), result.getCount());

		} catch (AxisFault e) {
			throw AxisFaultUtility.convertAxisFaultException(e);
		} catch (RemoteException e) {
			throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
	}

    SendResult sendBinaryMessageWithResult(AbstractBinaryMessage   aMessage,
                                           String[] 		 aDestinationAddresses,
                                           String 		 aOriginatorAddress,
                                           Priority          aPriority,
                                           Charging 		 aCharging,
                                           String 		 aUsername,
                                           String 		 aPassword) throws GatewayException {

        validateDestinationAddresses(aDestinationAddresses);

        try {
            // Mirrors sendBinaryMessage: one attachment per byte array, a null subject, and the
            // extension port so that the result carries a count.
            SendMessageExtensionPort port = getSendMessageExtensionPort(aUsername, aPassword);

            final List binaryAttachmentList = aMessage.getBinaryAttachmentsList();
            
            for (Iterator i = binaryAttachmentList.iterator(); i.hasNext();) {
                byte[] payload = (byte[])i.next();

                AttachmentPart attachmentPart = createPart(payload,
                                                           aMessage.getContentType(),
                                                           null,
                                                           null);
                ((Stub)port).addAttachment(attachmentPart);
            }
            
            EndUserIdentifier[] destAddresses = ParlayXConverter.toEndUserIdentifiers(aDestinationAddresses);
            SendResultType result =
                    port.sendMessage(destAddresses, optional(aOriginatorAddress), optional(null),
                                     ParlayXConverter.toParlayXMessagePriority(aPriority),
                                     optional(chargingReservationId(aCharging)));

            return new SendResult(new MessageId(result.getRequestIdentifier(), MessageId.MESSAGE_PORT), result.getCount());
            
        } catch (AxisFault e) {
            throw AxisFaultUtility.convertAxisFaultException(e);
        } catch (RemoteException e) {
            throw new MRemoteException(e);
        } catch (URI.MalformedURIException e) {
            throw new RuntimeException("Malformed URI", e);
        }
    }

	public void registerMessageListener(String aRegistrationId, MessageListener2 aMessageListener) {
	   
		// Registers with the instance credentials, which are stored with the listener and used
		// later when MMS attachments are fetched for notifications.
		registerMessageListener(aRegistrationId, aMessageListener, this.username, this.password);
	}
    
	public void registerMessageListener(String 			aRegistrationId, 
										MessageListener2	aMessageListener,
										String 				aUsername, 
                                        String 				aPassword) {

	    validateRegistrationId(aRegistrationId);
        validateMessageListener(aMessageListener);
	    validateCredentials(aUsername, aPassword);
	    
        // This is an identity comparison, so only the REG_ID_ANY constant itself is turned into
        // null for NotificationManager; the listeners collection is still keyed by the original
        // id, which is what retrieveListener falls back on.
        final String regId = aRegistrationId == REG_ID_ANY ? null : aRegistrationId;
		// This manager is registered as the receiver, and the notify methods below then find the
		// user listener by correlator.
		NotificationManager.getManager().registerReceiver(regId, this);
	    // The credentials are stored with the listener, so notifyMessageReception can fetch
	    // attachments without the caller passing them again.
	    listeners.put(aRegistrationId, new PrivateListener(aMessageListener, aUsername, aPassword));
	}

	public void cancelMessageListenerRegistration(String aRegistrationId) {
		
        // The same REG_ID_ANY-to-null translation as in registration, so the receiver removed is
        // the one that was registered.
        final String regId = aRegistrationId == REG_ID_ANY ? null : aRegistrationId;
		NotificationManager.getManager().removeReceiver(regId);
	    // The local entry is removed after the receiver; from then on, notifications with this
	    // correlator fall back to a REG_ID_ANY listener if one exists.
	    listeners.remove(aRegistrationId);
	}

	/**
	 * Notifies receipt of SMS. Called from WebServices (MPlugin).
	 */
	public void notifySmsReception(String aCorrelator, String aDestinationAddress, EndUserIdentifier aOriginAddress, String aSmsMessageText)
                                                                                                    throws RemoteException, ApplicationException {

		// An exact match on the correlator wins; otherwise the REG_ID_ANY listener handles it, and
		// with neither the message is only logged.
		final PrivateListener listener = retrieveListener(aCorrelator);
		if (listener != null) {
            
            // The origin is converted from the ParlayX identifier, the destination is kept as the
            // raw string, and the correlator is recorded as the registration id.
            final ReceivedSms newReceivedSmsMessage = new ReceivedSms(new SmsMessage(aSmsMessageText),
                                                                      ParlayXConverter.fromEndUserIdentifier(aOriginAddress),
                                                                      aDestinationAddress,
                                                                      aCorrelator);
            final MessageListener2 messageListener = listener.messageListener;
            
            if (log.isDebugEnabled()) {
                log.debug("Calling message listener with: " + newReceivedSmsMessage);
            }
            
            // The callback runs through runListener, and every Throwable is caught inside the
            // Runnable and logged, so listener failures go no further than the log.
            runListener(new Runnable() {
                public void run() {
                    try {
                        // SMS that MessageHelper classifies as delivery reports are turned into
                        // report objects and passed to deliveryReportReceived instead of
                        // smsReceived.
                        if (MessageHelper.isDeliveryReport(newReceivedSmsMessage)) {
                            messageListener.deliveryReportReceived(MessageHelper.createDeliveryReport(newReceivedSmsMessage));
                        } else {
                            messageListener.smsReceived(newReceivedSmsMessage);
                        }
                    } catch (Throwable t) {
                        log.error("Caught unhandled exception in message listener received SMS method.", t);
                    }
                }
            });
		} else {
            // With no matching listener the call still returns normally; the notification is
            // dropped after this log line.
            log.error("No registered message listener for Registration ID: " + aCorrelator);
		}
	}

	/**
	 * Notifies receipt of Multimedia Message. Called from WebServices (MPlugin).
	 */
	public void notifyMessageReception(String aCorrelator, MessageRef aMessageRef)
                throws RemoteException, org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException {
		
		// Same lookup as for SMS, and the stored credentials from this listener are used for the
		// attachment fetch below.
		final PrivateListener listener = retrieveListener(aCorrelator);
		if (listener != null) {
            
            ReceivedMms newReceivedMultimediaMessage = null;
			try {
				// Attachments are fetched synchronously, before the listener runs; a failure is
				// reported to the notifying service as an ApplicationException, and the listener
				// is not called.
				newReceivedMultimediaMessage = populateMms(fromParlayXMessageRef(aMessageRef, aCorrelator),
                												listener.username, listener.password);
			} catch (GatewayException e) {
		  	    log.error("Can't retrieve attachments for multimedia message on notification request.", e);
				throw new org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException(
						"Can't retrieve attachments for multimedia message.", e);
			}

            // Copied into a final local so the anonymous Runnable below can capture it, since the
            // variable assigned in the try block is not final.
            final ReceivedMms receivedMms = newReceivedMultimediaMessage;
            final MessageListener2 messageListener = listener.messageListener;
            
            if (log.isDebugEnabled()) {
                log.debug("Calling message listener with: " + receivedMms);
            }
            
            runListener(new Runnable() {
                public void run() {
                    try {
                        // An MMS that MessageHelper treats as a delivery report goes to
                        // deliveryReportReceived, and the rest go to mmsReceived.
                        if (MessageHelper.isDeliveryReport(receivedMms)) {
                            messageListener.deliveryReportReceived(MessageHelper.createDeliveryReport(receivedMms));
                        } else {
                            messageListener.mmsReceived(receivedMms);
                        }
                    } catch (Throwable t) {
                        log.error("Caught unhandled exception in message listener received MMS method.", t);
                    }
                }
            });
		} else {
            log.error("No registered message listener for Registration ID: " + aCorrelator);
		}
	}

    /**
     * Unlike the SMS path, the sender arrives as a plain string and is passed on without any
     * end-user identifier conversion.
     */
    public void notifyLongSmsReception(String aCorrelator,
                                       String aDestinationAddress,
                                       String aSenderAddress,
                                       String aMessageText,
                                       int aSarMsgRefNum,
                                       int aSarTotalSegments,
                                       int aSarSegmentSeqNum) throws RemoteException {

        // Long SMS segments are handed to the listener one by one, with reference, count and sequence
        // number as received. There is no delivery report check on this path.
        final PrivateListener listener = retrieveListener(aCorrelator);
		if (listener != null) {

            final MessageListener2 messageListener = listener.messageListener;
            // The segment keeps the reference number, total count and sequence number as received,
            // so any reassembly is left to the listener.
            final ReceivedLongSmsSegment receivedLongSmsSegment = new ReceivedLongSmsSegment(aCorrelator,
                                                                                             aMessageText,
                                                                                             aSenderAddress,
                                                                                             aDestinationAddress,
                                                                                             aSarMsgRefNum,
                                                                                             aSarTotalSegments,
                                                                                             aSarSegmentSeqNum);

            if (log.isDebugEnabled()) {
                log.debug("Calling message listener with: " + receivedLongSmsSegment);
            }

            runListener(new Runnable() {
                public void run() {
                    try {
                        messageListener.longSmsReceived(receivedLongSmsSegment);
                    } catch (Throwable t) {
                        log.error("Caught unhandled exception in message listener received MMS method.", t);
                    }
                }
            });
		} else {
            log.error("No registered message listener for Registration ID: " + aCorrelator);
		}
    }

    private PrivateListener retrieveListener(String aRegistrationId) {
        // For example, with listeners under "42" and REG_ID_ANY, correlator "42" gets its own
        // listener, "7" gets the REG_ID_ANY one, and with only "42" registered "7" gets null.
        PrivateListener listener = (PrivateListener) listeners.get(aRegistrationId);
		if (listener == null) {
		    listener = (PrivateListener) listeners.get(REG_ID_ANY);
		}
        return listener;
    }

	private void validatePortsURLs() {

		// All four base URLs come from serverURL, so any null among them is reported as a missing
		// server URL.
		if (	sendSmsPortURL 			== null	|| receiveSmsPortURL 		== null
				|| sendMessagePortURL 	== null || receiveMessagePortURL 	== null ) {

			throw new IllegalStateException("ServerURL must be set.");
		}
	}

    private void validateExtensionPortsURLs() {

        // The extension URLs are checked separately because only the WithResult methods need them.
        if (sendSmsExtensionPortURL == null || sendMessageExtensionPortURL == null) {
            throw new IllegalStateException("ServerURL must be set.");
        }
    }
    
    protected void initPortsURLs() {
        try {
            // Each URL is serverURL followed by the port name; a MalformedURLException from any of
            // them turns into the unchecked IllegalArgumentException below, which names the
            // serverURL.
            sendSmsPortURL = new URL(serverURL + SEND_SMS_PORT);
			receiveSmsPortURL = new URL(serverURL + RECEIVE_SMS_PORT);
			sendMessagePortURL = new URL(serverURL + SEND_MESSAGE_PORT);
			receiveMessagePortURL = new URL(serverURL + RECEIVE_MESSAGE_PORT);

            sendSmsExtensionPortURL = new URL(serverURL + SEND_SMS_EXTENSION_PORT);
            sendMessageExtensionPortURL = new URL(serverURL + SEND_MESSAGE_EXTENSION_PORT);
            
            // Logged at info level, with every port name paired with its resolved URL, once all
            // six have been built.
            log.info("MessageManager2 initialized. URLs :: "
	                            + SEND_SMS_PORT + "-> " + sendSmsPortURL
                         + ", " + RECEIVE_SMS_PORT + "-> " + receiveSmsPortURL
                         + ", " + SEND_MESSAGE_PORT + "-> " + sendMessagePortURL
                         + ", " + RECEIVE_MESSAGE_PORT + "-> " + receiveMessagePortURL
                         + ", " + SEND_SMS_EXTENSION_PORT + "-> " + sendSmsExtensionPortURL
                         + ", " + SEND_MESSAGE_EXTENSION_PORT + "-> " + sendMessageExtensionPortURL);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("Not valid ServerURL: " + serverURL);
		}
    }
    
    // Get port & apply credentials and timeout to its stub.
    
    SendSmsPort getSendSmsPort(String aUsername, String aPassword) {
    	// The port is cast to an Axis Stub to set credentials and timeout, and to attach or read
    	// SOAP attachments elsewhere; a ServiceException from the locator becomes an unchecked
    	// RuntimeException, outside GatewayException.
    	try {
    		SendSmsPort port = sendSmsService.getSendSmsPort(sendSmsPortURL);
    		applyCredentialsToStub(aUsername, aPassword, (Stub)port);
    		applyTimeoutToStub((Stub)port);
    		return port;
    	} catch (ServiceException e) {
    		throw new RuntimeException("Can't instantiate send sms port.", e);
    	}
    }

    ReceiveSmsPort getReceiveSmsPort(String aUsername, String aPassword) {
    	// Same pattern as getSendSmsPort, binding the receive locator to receiveSmsPortURL with
    	// the caller's credentials.
    	try {
    		ReceiveSmsPort port = receiveSmsService.getReceiveSmsPort(receiveSmsPortURL);
    		applyCredentialsToStub(aUsername, aPassword, (Stub)port);
    		applyTimeoutToStub((Stub)port);
    		return port;
    	} catch (ServiceException e) {
    		throw new RuntimeException("Can't instantiate receive sms port.", e);
    	}
    }
    

    SendMessagePort getSendMessagePort(String aUsername, String aPassword) {
    	// sendMms and sendBinaryMessage add attachments to the stub returned here, so attachments
    	// belong to the port taken for that one call.
    	try {
    		SendMessagePort port = sendMessageService.getSendMessagePort(sendMessagePortURL);
    		applyCredentialsToStub(aUsername, aPassword, (Stub)port);
    		applyTimeoutToStub((Stub)port);
    		return port;
    	} catch (ServiceException e) {
    		throw new RuntimeException("Can't instantiate send message port.", e);
    	}
    }
    
    ReceiveMessagePort getReceiveMessagePort(String aUsername, String aPassword) {
    	// populateMms reads the response attachments from the stub returned here, after getMessage
    	// has completed on it.
    	try {
    		ReceiveMessagePort port = receiveMessageService.getReceiveMessagePort(receiveMessagePortURL);
    		applyCredentialsToStub(aUsername, aPassword, (Stub)port);
    		applyTimeoutToStub((Stub)port);
    		return port;
    	} catch (ServiceException e) {
    		throw new RuntimeException("Can't instantiate receive message port.", e);
    	}
    }

    SendSmsExtensionPort getSendSmsExtensionPort(String aUsername, String aPassword) {
        // Used only by sendSmsWithResult; the URL comes from the extension entries validated by
        // validateExtensionPortsURLs.
        try {
            SendSmsExtensionPort port = sendSmsExtensionService.getSendSmsExtensionPort(sendSmsExtensionPortURL);
            applyCredentialsToStub(aUsername, aPassword, (Stub) port);
            applyTimeoutToStub((Stub) port);
            return port;
        } catch (ServiceException e) {
            throw new RuntimeException("Can't instantiate send sms extension port.", e);
        }
    }

    SendMessageExtensionPort getSendMessageExtensionPort(String aUsername, String aPassword) {
        // Used by the MMS and binary WithResult methods, which attach parts to this stub before
        // sending.
        try {
            SendMessageExtensionPort port = sendMessageExtensionService.getSendMessageExtensionPort(sendMessageExtensionPortURL);
            applyCredentialsToStub(aUsername, aPassword, (Stub) port);
            applyTimeoutToStub((Stub) port);
            return port;
        } catch (ServiceException e) {
            throw new RuntimeException("Can't instantiate send message extension port.", e);
        }
    }

    // helper method
    
    private ReceivedSms[] fromParlayXSmsType(SmsType[] aParlayXSmsType, String aCorrelator) {
    	// The result has one entry per input element, in the same order, and an empty input gives
    	// an empty array.
    	ReceivedSms[] receivedMessages = new ReceivedSms[aParlayXSmsType.length];
    
    	for (int i=0; i<aParlayXSmsType.length; i++) {
			receivedMessages[i] = new ReceivedSms(
					                    new SmsMessage(aParlayXSmsType[i].getMessage()), 
					                    ParlayXConverter.fromEndUserIdentifier(aParlayXSmsType[i].getSenderAddress()),
					                    null, aCorrelator);
		}
    	return receivedMessages;
    }
    
    private ReceivedMms fromParlayXMessageRef(MessageRef aParlayXMessageRef,
                                              String aCorrelator) {
    	// The result holds only the reference id and header data; its parts are added later by
    	// populateMms using getRefId.
    	return new ReceivedMms(aParlayXMessageRef.getMessageRefIdentifier(), // RefId
    							   			  		ParlayXConverter.fromEndUserIdentifier(aParlayXMessageRef.getSenderAddress()),
    							   			  		aParlayXMessageRef.getMessageServiceActivationNumber(),
    							   			  		aParlayXMessageRef.getSubject(),
    							   			  		aParlayXMessageRef.getMessage(),
    							   			  		ParlayXConverter.fromParlayXMessagePriority(aParlayXMessageRef.getPriority()),
                                                    aCorrelator);
    }
    
    private ReceivedMms[] fromParlayXMessageRefs(MessageRef[] aParlayXMessageRefs,
                                                 String aCorrelator) {
    	// Converts each reference in order, giving all of them the same correlator.
    	ReceivedMms[] receivedMessages = new ReceivedMms[aParlayXMessageRefs.length];
    	
    	for (int i=0; i<aParlayXMessageRefs.length; i++) {
    		receivedMessages[i] = fromParlayXMessageRef(aParlayXMessageRefs[i], aCorrelator);
		}
    	return receivedMessages;
    }
    
    private ReceivedMms populateMms(ReceivedMms aReceivedMms,
                                    String aUsername, String aPassword) throws GatewayException {

    	// Messages that are already populated are returned untouched, so no second getMessage
    	// round trip is made for them.
    	if (!aReceivedMms.isPopulated()) {
			try {
				ReceiveMessagePort receiveMessagePort = getReceiveMessagePort(aUsername, aPassword);
				// The return value of getMessage is not used; the content is read from the
				// attachments that the stub holds after this call.
				receiveMessagePort.getMessage(aReceivedMms.getRefId());
				Object[] attachments = ((Stub)receiveMessagePort).getAttachments();
				
				MmsMessage mmsMessage = aReceivedMms.getMmsMessage();
				// Every response attachment becomes one MmsPart, in the order returned, keeping
				// its content type, id and location.
				for (int i=0; i<attachments.length; i++) {
					AttachmentPart part = (AttachmentPart)attachments[i];
					byte[] bytes = bytesFromAttachmentPart(part);
					String contentType    = part.getContentType();
					String contentId      = part.getContentId();
					String contentLocation= part.getContentLocation();

					mmsMessage.addPart(new MmsPart(bytes, contentType, contentId, contentLocation));
				}
			} catch (AxisFault e) {
				throw AxisFaultUtility.convertAxisFaultException(e);
			} catch (RemoteException e) {
				throw new MRemoteException(e);
			} catch (IOException e) {
				throw new GatewayException(e);
			} catch (SOAPException e) {
                throw new GatewayException(e);
            }
		}
		return aReceivedMms;
    }

    private byte[] bytesFromAttachmentPart(AttachmentPart aAttachmentPart) throws SOAPException, IOException {
        // The buffer is sized from getSize, and readFully fills exactly that many bytes, throwing
        // EOFException if the stream ends early.
        byte[] bytes = new byte[aAttachmentPart.getSize()];
		InputStream attachmentContentAsStream = aAttachmentPart.getDataHandler().getInputStream();
		DataInputStream dis = new DataInputStream(new BufferedInputStream(attachmentContentAsStream));
		try {
			dis.readFully(bytes);
		} finally {
			// Closing in finally releases the stream even when readFully fails.
			dis.close();
		}
        return bytes;
    }
    
    private ReceivedMms[] populateMmses(ReceivedMms[] aReceivedMms,
                                        String aUsername, String aPassword) throws GatewayException {
    	// Each element is replaced in place by its populated form; the first failure stops the
    	// loop, and the GatewayException propagates.
    	for (int i=0; i<aReceivedMms.length; i++) {
    		aReceivedMms[i] = populateMms(aReceivedMms[i], aUsername, aPassword);
		}
    	return aReceivedMms;
    }
    
    private AttachmentPart createPart(byte[] 	 aBytes, 
    								  String 	 aContentType,
    								  String 	 aContentId,
    								  String 	 aContentLocation) {
    	
    	AttachmentPart attachmentPart = new AttachmentPart();
		// The bytes and content type are wrapped in an in-memory data source, which becomes the
		// attachment's DataHandler.
		attachmentPart.setDataHandler(new DataHandler(new ByteArrayDataSource(aBytes, aContentType)));
		// The content id and location headers are set only when non-null, so binary attachments,
		// which pass nulls, carry neither.
		if (aContentId != null) {
			attachmentPart.setContentId(aContentId);
		}
		if (aContentLocation != null) {
			attachmentPart.setContentLocation(aContentLocation);
		}
    	return attachmentPart;
    }

    protected String chargingReservationId(Charging charging) {
        // For example, a Charging whose reservation id is "R1" gives "R1", and a null Charging
        // gives null.
        return charging != null ? charging.getReservationId() : null;
    }
    
    protected void initAxisServices() {
        // One locator is created per service, six in all, matching the six service fields read by
        // the getXxxPort methods.
        sendSmsService = new SendSmsServiceLocator();
		receiveSmsService = new ReceiveSmsServiceLocator();
		sendMessageService = new SendMessageServiceLocator();
		receiveMessageService = new ReceiveMessageServiceLocator();
		sendSmsExtensionService = new SendSmsExtensionServiceLocator();
		sendMessageExtensionService = new SendMessageExtensionServiceLocator();
    }

}
