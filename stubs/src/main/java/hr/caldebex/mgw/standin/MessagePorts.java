package hr.caldebex.mgw.standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentPart;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsFormat;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsType;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.SendMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownMessageException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ReceiveSmsPort;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.SendSmsPort;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ServiceException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownRequestIdentifierException;

import hr.caldebex.mgw.standin.StandInGateway.Part;
import hr.obnenex.schema.parlayx.common.v1_0.SendResultType;
import hr.obnenex.wsdl.parlayx.mm.v1_0.service.SendMessageExtensionPort;
import hr.obnenex.wsdl.parlayx.sms.v1_0.service.SendSmsExtensionPort;

/**
 * The stand-in for the operator's gateway, used for runs and tests: its SMS and multimedia
 * message ports. Every send gets a new request id; the delivery status of a destination is
 * Delivered for a terminal listed in the settings and DeliveryImpossible for any other. A charged
 * send names the reservation it is charged to; one the stand-in doesn't hold is refused.
 */
public class MessagePorts {

    /** False for a send charged to a reservation that the stand-in doesn't hold; an empty or null charging is no charge. */
    static boolean isChargeable(String charging) {
        return charging == null || charging.length() == 0 || StandInGateway.current().reservations.containsKey(charging);
    }

    static String sendSms(EndUserIdentifier[] destinations, String charging) throws ServiceException {
        if (!isChargeable(charging)) {
            throw new ServiceException("Unknown reservation: " + charging);
        }
        StandInGateway gateway = StandInGateway.current();
        String id = gateway.nextId("sms-");
        gateway.smsRequests.put(id, destinations);
        return id;
    }

    /** Keeps the request's attachments (MMS parts or binary segments) with the new request id. */
    static String sendMessage(EndUserIdentifier[] destinations, List<Part> parts, String charging)
            throws org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException {
        if (!isChargeable(charging)) {
            throw new org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException("Unknown reservation: " + charging);
        }
        StandInGateway gateway = StandInGateway.current();
        String id = gateway.nextId("mm-");
        gateway.sentParts.put(id, parts);
        gateway.messageRequests.put(id, destinations);
        return id;
    }

    /** SMS sent for a text: one up to 160 characters, else one per 153 characters. */
    static int smsCount(String text) {
        int length = text != null ? text.length() : 0;
        return length <= 160 ? 1 : (length + 152) / 153;
    }

    static List<Part> requestAttachments() throws RemoteException {
        List<Part> parts = new ArrayList<Part>();
        try {
            for (Iterator i = MessageContext.getCurrentContext().getRequestMessage().getAttachments(); i.hasNext();) {
                AttachmentPart attachment = (AttachmentPart) i.next();
                String name = attachment.getContentLocation() != null ? attachment.getContentLocation() : attachment.getContentId();
                InputStream in = attachment.getDataHandler().getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                parts.add(new Part(attachment.getContentType(), name, bytes.toByteArray()));
            }
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }
        return parts;
    }

    /** Binary messages (SMPP, Push SI) come as one attachment per SMS segment. */
    static boolean isBinary(List<Part> parts) {
        if (parts.isEmpty()) {
            return false;
        }
        String type = String.valueOf(parts.get(0).contentType);
        return type.endsWith(".smpp") || type.endsWith(".pushsi");
    }

    public static class SendSms implements SendSmsPort {

        /**
         * The message text and sender name are not used; only the destinations are kept for the
         * delivery status. A Parlay X SMS gateway sends the text to each destination.
         */
        public String sendSms(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String message)
                throws ServiceException {
            return MessagePorts.sendSms(destinationAddressSet, charging);
        }

        /**
         * As in sendSms, the image and format are ignored and nothing is sent, whereas a Parlay X
         * gateway sends the logo to each destination; sendSmsRingTone below does the same with its
         * ringtone.
         */
        public String sendSmsLogo(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, byte[] image,
                SmsFormat smsFormat) throws ServiceException {
            return MessagePorts.sendSms(destinationAddressSet, charging);
        }

        public String sendSmsRingTone(EndUserIdentifier[] destinationAddressSet, String senderName, String charging,
                String ringtone, SmsFormat smsFormat) throws ServiceException {
            return MessagePorts.sendSms(destinationAddressSet, charging);
        }

        public DeliveryStatusType[] getSmsDeliveryStatus(String requestIdentifier) throws UnknownRequestIdentifierException {
            StandInGateway gateway = StandInGateway.current();
            EndUserIdentifier[] destinations = gateway.smsRequests.get(requestIdentifier);
            if (destinations == null) {
                throw new UnknownRequestIdentifierException("Unknown request identifier: " + requestIdentifier);
            }
            DeliveryStatusType[] result = new DeliveryStatusType[destinations.length];
            for (int i = 0; i < destinations.length; i++) {
                result[i] = new DeliveryStatusType(destinations[i],
                        gateway.isKnownTerminal(destinations[i]) ? DeliveryStatus.Delivered : DeliveryStatus.DeliveryImpossible);
            }
            return result;
        }
    }

    public static class ReceiveSms implements ReceiveSmsPort {

        public SmsType[] getReceivedSms(String registrationIdentifier) {
            return StandInGateway.current().takeReceivedSms(registrationIdentifier);
        }
    }

    public static class SendSmsExtension implements SendSmsExtensionPort {

        public SendResultType sendSms(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String message)
                throws ServiceException {
            return new SendResultType(MessagePorts.sendSms(destinationAddressSet, charging), destinationAddressSet.length * smsCount(message));
        }
    }

    public static class SendMessage implements SendMessagePort {

        /**
         * The subject, sender address and priority are ignored; only the destinations and
         * attachments are kept under the new id, whereas a Parlay X gateway delivers the message
         * to each destination.
         */
        public String sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject,
                MessagePriority priority, String charging) throws RemoteException {
            return MessagePorts.sendMessage(destinationAddressSet, requestAttachments(), charging);
        }

        public org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType[] getMessageDeliveryStatus(String requestIdentifier)
                throws org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException {
            StandInGateway gateway = StandInGateway.current();
            EndUserIdentifier[] destinations = gateway.messageRequests.get(requestIdentifier);
            if (destinations == null) {
                throw new org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException(
                        "Unknown request identifier: " + requestIdentifier);
            }
            org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType[] result =
                    new org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType[destinations.length];
            for (int i = 0; i < destinations.length; i++) {
                result[i] = new org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType(destinations[i],
                        gateway.isKnownTerminal(destinations[i]) ? org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus.Delivered
                                : org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus.DeliveryImpossible);
            }
            return result;
        }
    }

    public static class SendMessageExtension implements SendMessageExtensionPort {

        /** Count: one per destination for an MMS, one per segment and destination for a binary message. */
        public SendResultType sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject,
                MessagePriority priority, String charging) throws RemoteException {
            List<Part> parts = requestAttachments();
            String id = MessagePorts.sendMessage(destinationAddressSet, parts, charging);
            return new SendResultType(id, destinationAddressSet.length * (isBinary(parts) ? parts.size() : 1));
        }
    }

    public static class ReceiveMessage implements ReceiveMessagePort {

        /** All the messages kept for the registration id (the priority is not used as a filter). */
        public MessageRef[] getReceivedMessages(String registrationIdentifier, MessagePriority priority) {
            return StandInGateway.current().takeReceivedMessages(registrationIdentifier);
        }

        /** The message's files come back as SOAP attachments of the response. */
        public String getMessage(String messageRefIdentifier) throws UnknownMessageException {
            List<Part> parts = StandInGateway.current().messageContents.get(messageRefIdentifier);
            if (parts == null) {
                throw new UnknownMessageException("Unknown message: " + messageRefIdentifier);
            }
            Message response = MessageContext.getCurrentContext().getResponseMessage();
            for (Part part : parts) {
                AttachmentPart attachment = new AttachmentPart(new DataHandler(new ByteArrayDataSource(part.bytes, part.contentType)));
                attachment.setContentId("<" + part.name + ">");
                attachment.setContentLocation(part.name);
                response.addAttachmentPart(attachment);
            }
            return "";
        }
    }
}
