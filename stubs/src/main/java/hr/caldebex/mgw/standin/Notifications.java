/*
 * Builds each push as a dynamic Axis Call: each of the three notify methods takes a fresh Call
 * from createCall, which aims it at address plus the port name and sets the operation QName, an
 * empty SOAP action, a 10-second timeout, no multi-refs, bean mappings for EndUserIdentifier and
 * MessageRef and an enum mapping for MessagePriority. The method then declares its operation's
 * parameters in order and invokes with values in the same order, and any Exception is caught and
 * passed to failed.
 */
package hr.caldebex.mgw.standin;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisEngine;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;

/**
 * The stand-in for the operator's gateway, used for runs and tests: pushes incoming messages to
 * the application's notification ports (RPC/encoded, SOAP action ""). A failed push is written
 * on standard error; the message stays for polling.
 */
class Notifications {

    static final String SMS_NS = "http://www.telvivex.org/wsdl/parlayx/sms";
    static final String MM_NS = "http://www.telvivex.org/wsdl/parlayx/mm";
    static final String EXTENSION_NS = "http://obnenex.hr/wsdl/parlayx/v1_0/notification";
    static final QName END_USER_IDENTIFIER = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
    static final QName MESSAGE_REF = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessageRef");
    static final QName MESSAGE_PRIORITY = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority");

    private final String address;

    Notifications(String address) {
        this.address = address;
    }

    void smsReceived(String registrationId, EndUserIdentifier sender, String text) {
        try {
            Call call = createCall("SmsNotificationPort", SMS_NS, "notifySmsReception");
            call.addParameter("registrationIdentifier", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("destinationAddress", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("senderAddress", END_USER_IDENTIFIER, EndUserIdentifier.class, ParameterMode.IN);
            call.addParameter("message", XMLType.XSD_STRING, ParameterMode.IN);
            call.invoke(new Object[] {registrationId, registrationId, sender, text});
        } catch (Exception e) {
            failed("SmsNotificationPort", e);
        }
    }

    void messageReceived(String registrationId, MessageRef message) {
        try {
            Call call = createCall("MmNotificationPort", MM_NS, "notifyMessageReception");
            call.addParameter("registrationIdentifier", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("message", MESSAGE_REF, MessageRef.class, ParameterMode.IN);
            call.invoke(new Object[] {registrationId, message});
        } catch (Exception e) {
            failed("MmNotificationPort", e);
        }
    }

    void longSmsReceived(String registrationId, String sender, String text, int sarMsgRefNum, int sarTotalSegments,
            int sarSegmentSeqNum) {
        try {
            Call call = createCall("NotificationExtensionPort", EXTENSION_NS, "notifyLongSmsReception");
            call.addParameter("registrationId", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("destinationAddress", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("senderAddress", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("message", XMLType.XSD_STRING, ParameterMode.IN);
            call.addParameter("sarMsgRefNum", XMLType.XSD_INT, ParameterMode.IN);
            call.addParameter("sarTotalSegments", XMLType.XSD_INT, ParameterMode.IN);
            call.addParameter("sarSegmentSeqNum", XMLType.XSD_INT, ParameterMode.IN);
            call.invoke(new Object[] {registrationId, registrationId, sender, text, Integer.valueOf(sarMsgRefNum),
                    Integer.valueOf(sarTotalSegments), Integer.valueOf(sarSegmentSeqNum)});
        } catch (Exception e) {
            failed("NotificationExtensionPort", e);
        }
    }

    private Call createCall(String portName, String namespace, String operation) throws Exception {
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(address + portName));
        call.setOperationName(new QName(namespace, operation));
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("");
        call.setTimeout(Integer.valueOf(10000));
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.registerTypeMapping(EndUserIdentifier.class, END_USER_IDENTIFIER, BeanSerializerFactory.class, BeanDeserializerFactory.class);
        call.registerTypeMapping(MessageRef.class, MESSAGE_REF, BeanSerializerFactory.class, BeanDeserializerFactory.class);
        call.registerTypeMapping(MessagePriority.class, MESSAGE_PRIORITY, EnumSerializerFactory.class, EnumDeserializerFactory.class);
        call.setReturnType(XMLType.AXIS_VOID);
        return call;
    }

    private void failed(String portName, Exception e) {
        System.err.println("Stand-in gateway: push to " + address + portName + " failed: " + e);
    }
}
