package hr.caldebex.mgw.client.message.notification;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.message.Attachment;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.Message;
import hr.caldebex.mgw.client.message.MessageManager;
import hr.caldebex.mgw.client.message.MmsMessage;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.SmsMessage;
import hr.caldebex.mgw.client.message.Status;
import hr.caldebex.mgw.client.message.UnknownMessageIdentifierException;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;

import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.ApplicationException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.notification.MmNotificationPort;

/**
 * Implementation of MmNotificationPort. Received messages will be passed to
 * configured MessageListener for further processing.
 *
 */
public class MmNotificationPortImpl implements MmNotificationPort {

    private final Log log = LogFactory.getLog(MmNotificationPortImpl.class);

    /**
     * Matches "ID:<id>" at a word boundary, then whitespace, then "STAT:<status>", ignoring case, anywhere in
     * the text. For example, "id:42 stat:X" gives group 1 "42", the id of the sent message, and
     * group 2 "X".
     */
    private final Pattern deliveryReportPattern = Pattern.compile("\\bID:(\\S+)\\s+STAT:(\\S+)", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

    private MessageManager messageManager;
    private MessageListener messageListener;

    /**
     * Constructor of this instance.
     */
    public MmNotificationPortImpl() {
        super();
    }

    /** {@inheritDoc}
     */
    public void notifyMessageReception(String routeId, MessageRef messageRef) throws RemoteException, ApplicationException {
        // Dependencies are checked before the argument, so an unconfigured instance fails with
        // IllegalStateException even when messageRef is null.
        checkDependencies();
        if (messageRef == null)
            throw new IllegalArgumentException("MessageRef is null"); //$NON-NLS-1$

        final Priority priority = ParlayXConverter.fromParlayXMessagePriority(messageRef.getPriority());
        final String messageServiceActivationNumber = messageRef.getMessageServiceActivationNumber();
        // The sender path becomes the end user address of a delivery report, or the source of an
        // SMS or MMS.
        final String source = messageRef.getSenderAddress().getValue().getPath();

        log.info(new StringBuffer().append("Received call on operation 'notifyMessageReception'(MmNotificationPort): ")
                .append("source=").append(source) //$NON-NLS-1$ //$NON-NLS-2$
                .append(" serviceAddress=").append(messageServiceActivationNumber) //$NON-NLS-1$
                .append(" priority=").append(messageRef.getPriority()) //$NON-NLS-1$
                .append(" messageRefID=").append(messageRef.getMessageRefIdentifier()) //$NON-NLS-1$
                .append(" routeId=").append(routeId).toString()); //$NON-NLS-1$

        // Non-empty text means a delivery report or an SMS. Null or empty text means an MMS.
        if (messageRef.getMessage() != null && messageRef.getMessage().length() > 0) {
            // something to accept?
            Matcher matcher = deliveryReportPattern.matcher(messageRef.getMessage());
            // Because find() searches the whole text, an SMS whose text contains "ID:... STAT:..."
            // is handled as a delivery report and never reaches smsReceived.
            if (matcher.find()) {
                processDeliveryStatusReceipt(matcher.group(1), matcher.group(2), source, messageServiceActivationNumber, routeId); // delivery report
            } else {
                processSmsReceipt(messageRef, source, messageServiceActivationNumber, priority, routeId); // message has text and its not a delivery report -> accept as sms
            }

        } else {
            processMmsReceipt(messageRef, source, messageServiceActivationNumber, priority, routeId); // no text - accept as mms
        }

    }

    /**
     * Notify listener of received delivery report.
     *
     * @param messageId identifier of delivered message
     * @param status status of delivery
     * @param endUserAddress terminal to which message was sent
     * @param serviceAddress service that was used to send message
     * @param routeId routeId
     */
    private void processDeliveryStatusReceipt(final String messageId, String status, final String endUserAddress, final String serviceAddress, final String routeId) {
        // The status is converted on the caller's thread, so a conversion failure reaches the
        // gateway call instead of the listener.
        final DeliveryStatusInfo deliveryStatusInfo = new DeliveryStatusInfo(endUserAddress, ParlayXConverter.fromParlayXDeliveryStatus(DeliveryStatus.fromString(status)));

        log.info(new StringBuffer().append("Delivery report received: ")
                .append("messageId=").append(messageId) //$NON-NLS-1$ //$NON-NLS-2$
                .append(" deliveryStatus=").append(deliveryStatusInfo) //$NON-NLS-1$
                .append(" serviceAddress=").append(serviceAddress) //$NON-NLS-1$
                .append(" routeId=").append(routeId).toString()); //$NON-NLS-1$

        // Every Throwable from the listener is caught and logged, so listener failures never reach
        // the gateway.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    messageListener.deliveryStatusReceived(messageId, deliveryStatusInfo, serviceAddress, routeId);
                } catch (Throwable e) {
                    log.error("error while notifying listener about received delivery status", e); //$NON-NLS-1$
                }
            }
        };

        // Each notification gets its own thread, and the call returns without waiting for the
        // listener. There is no ordering between notifications and no limit on the number of
        // threads.
        new Thread(runnable).start(); // start reception processing as new thread
    }

    /**
     * Notifies listener of received sms message.
     *
     * @param messageRef MessageRef
     * @param endUserAddress sender
     * @param messageServiceActivationNumber recipient
     * @param priority message priority
     * @param routeId routeId
     */
    private void processSmsReceipt(final MessageRef messageRef, final String endUserAddress, final String messageServiceActivationNumber, final Priority priority, final String routeId) {
        final SmsMessage smsMessage = new SmsMessage(messageRef.getMessage());
        logMessageReceipt(smsMessage, endUserAddress, messageServiceActivationNumber, priority, routeId);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    messageListener.smsReceived(smsMessage, endUserAddress, messageServiceActivationNumber, priority, routeId);
                } catch (Throwable e) {
                    log.error("error while notifying listener about received SMS", e); //$NON-NLS-1$
                }
            }
        };

        new Thread(runnable).start(); // start reception processing as new thread
    }

    /**
     * Notifies listener of received MMS message.
     *
     * @param messageRef MessageRef
     * @param endUserAddress sender
     * @param messageServiceActivationNumber recipient.
     * @param priority message priority
     * @param routeId routeId
     * @throws ApplicationException exception thrown by gateway
     */
    private void processMmsReceipt(final MessageRef messageRef, final String endUserAddress, final String messageServiceActivationNumber, final Priority priority, final String routeId)
            throws ApplicationException {
        try {
            // The MMS is built from the subject only. Message text is null or empty on this path.
            final MmsMessage mmsMessage = new MmsMessage(messageRef.getSubject());
            log.info(new StringBuffer().append("Ref:").append(messageRef.getMessageRefIdentifier()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
                    .append("Sender:").append(messageRef.getSenderAddress()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
                    .append("Orig:").append(messageRef.getMessageServiceActivationNumber()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
                    .append("Priority:").append(messageRef.getPriority().getValue()).append(", ") //$NON-NLS-1$ //$NON-NLS-2$
                    .append("Message:").append(messageRef.getMessage()).toString()); //$NON-NLS-1$
            try {
                // Attachments are fetched synchronously, before the listener thread starts, so
                // gateway errors here are reported back to the caller.
                Attachment[] messageAttachments = this.messageManager.getMessageAttachments(routeId, messageRef.getMessageRefIdentifier()); // retrieve attachments
                for (int a = 0; a < messageAttachments.length; a++) {
                    mmsMessage.addAttachment(messageAttachments[a]); // add to message
                }
            } catch (NoRouteCredentialsException e) {
                // Missing route credentials only produce a warning. The MMS is still delivered,
                // without attachments.
                this.log.warn(e.getMessage());
            }
            logMessageReceipt(mmsMessage, endUserAddress, messageServiceActivationNumber, priority, routeId);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        messageListener.mmsReceived(mmsMessage, endUserAddress, messageServiceActivationNumber, priority, routeId);
                    } catch (Throwable e) {
                        log.error("error while notifying listener about received MMS", e); //$NON-NLS-1$
                    }
                }
            };

            new Thread(runnable).start(); // start reception processing as new thread
        } catch (GatewayException e) {
            throw new ApplicationException(e.getMessage());
        } catch (UnknownMessageIdentifierException e) {
            throw new ApplicationException(e.getMessage());
        } catch (RemoteException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Write in log information about received message.
     *
     * @param message message
     * @param endUserAddress sender
     * @param messageServiceActivationNumber recipient
     * @param priority message priority
     * @param routeId routeId
     */
    private void logMessageReceipt(Message message, String endUserAddress, String messageServiceActivationNumber, Priority priority, String routeId) {
        // log reception
        StringBuffer messageBuffer = new StringBuffer("Message received:"); //$NON-NLS-1$
        messageBuffer.append(" message=").append(message); //$NON-NLS-1$
        messageBuffer.append(" endUserAddress=").append(endUserAddress); //$NON-NLS-1$
        messageBuffer.append(" serviceAddress=").append(messageServiceActivationNumber); //$NON-NLS-1$
        messageBuffer.append(" priority=").append(priority); //$NON-NLS-1$
        messageBuffer.append(" routeId=").append(routeId); //$NON-NLS-1$

        log.info(messageBuffer.toString());
    }

    /**
     * Checks if all dependencies are set.
     */
    private void checkDependencies() {
        // Both collaborators must be set through the setters before the first notification
        // arrives.
        if (this.messageManager == null)
            throw new IllegalStateException("MessageManager has to be set"); //$NON-NLS-1$
        if (this.messageListener == null)
            throw new IllegalStateException("MessageListener has to be set"); //$NON-NLS-1$
    }

    /**
     * Sets messageManager.
     *
     * @param messageManager MessageManager to set
     */
    public void setMessageManager(MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    /**
     * Retrieves messageManager.
     *
     * @return MessageManager
     */
    public MessageManager getMessageManager() {
        return this.messageManager;
    }

    /**
     * Sets messageListener.
     *
     * @param messageListener MessageListener to set
     */
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Retrieves messageListener.
     *
     * @return MessageListener
     */
    public MessageListener getMessageListener() {
        return this.messageListener;
    }

}
