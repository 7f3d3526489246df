/*
 * Sends text, logo and ringtone messages through a remote SendSms service over Axis, and queries
 * the delivery status of a request by its identifier. A static table describes the four
 * operations. Shared helpers add the three leading parameters of every send and the string result
 * the sends return. The constructors record the Java-to-XML type mappings that createCall
 * registers with Axis on the stub's first call. Every public operation follows one path:
 * prepareCall checks the endpoint and picks its table entry, invoke sends the arguments in
 * declared parameter order, and an AxisFault that comes back is unwrapped to the exception in its
 * detail.
 */
package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.SerializerFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsFormat;

/**
 * Client stub for the SendSms service: RPC/encoded SOAP 1.1 calls through Axis, with fault
 * details mapped back to the declared exceptions.
 */
public class SendSmsBindingStub extends Stub implements SendSmsPort {
    /**
     * Operation and fault names use this namespace; data types use the common and SMS schema
     * namespaces that follow.
     */
    private static final String WSDL_NS = "http://www.telvivex.org/wsdl/parlayx/sms";
    private static final String COMMON_NS = "http://www.telvivex.org/schema/parlayx/common/v1_0";
    private static final String SMS_NS = "http://www.telvivex.org/schema/parlayx/sms/v1_0";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /** Parallel lists: index i of each describes one type mapping. */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /** 0 sendSms, 1 sendSmsLogo, 2 sendSmsRingTone, 3 getSmsDeliveryStatus. */
    static OperationDesc[] _operations;

    static {
        // There are four slots, one per operation. Each public method passes a fixed index to
        // prepareCall, so reordering this table means changing those indexes as well.
        _operations = new OperationDesc[4];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        // sendSms
        OperationDesc oper = new OperationDesc();
        oper.setName("sendSms");
        // Parameters are added in the order the matching method fills its args array. For sendSms
        // that is destinationAddressSet, senderName and charging, then message, four elements in
        // all.
        addSendParameters(oper);
        oper.addParameter(new ParameterDesc(new QName("", "message"), ParameterDesc.IN, new QName(XSD_NS, "string"), String.class, false, false));
        setStringResult(oper);
        addFault(oper, "InvalidArgumentException");
        addFault(oper, "UnknownEndUserException");
        addFault(oper, "MessageTooLongException");
        addFault(oper, "PolicyException");
        addFault(oper, "ServiceException");
        _operations[0] = oper;

        // sendSmsLogo: the image goes as xsd:base64Binary
        oper = new OperationDesc();
        oper.setName("sendSmsLogo");
        addSendParameters(oper);
        // Declared as xsd:base64Binary, so the byte array is carried base64-encoded in the
        // request.
        oper.addParameter(new ParameterDesc(new QName("", "image"), ParameterDesc.IN, new QName(XSD_NS, "base64Binary"),
                byte[].class, false, false));
        // Uses the SmsFormat enum mapping recorded last in the constructor.
        oper.addParameter(new ParameterDesc(new QName("", "smsFormat"), ParameterDesc.IN, new QName(SMS_NS, "SmsFormat"), SmsFormat.class, false, false));
        setStringResult(oper);
        addFault(oper, "InvalidArgumentException");
        addFault(oper, "UnknownEndUserException");
        addFault(oper, "MessageTooLongException");
        // The logo and ringtone sends list UnsupportedFormatException in addition to the faults of
        // sendSms.
        addFault(oper, "UnsupportedFormatException");
        addFault(oper, "PolicyException");
        addFault(oper, "ServiceException");
        _operations[1] = oper;

        // sendSmsRingTone
        oper = new OperationDesc();
        oper.setName("sendSmsRingTone");
        addSendParameters(oper);
        oper.addParameter(new ParameterDesc(new QName("", "ringtone"), ParameterDesc.IN, new QName(XSD_NS, "string"), String.class, false, false));
        oper.addParameter(new ParameterDesc(new QName("", "smsFormat"), ParameterDesc.IN, new QName(SMS_NS, "SmsFormat"), SmsFormat.class, false, false));
        setStringResult(oper);
        addFault(oper, "InvalidArgumentException");
        addFault(oper, "UnknownEndUserException");
        addFault(oper, "MessageTooLongException");
        addFault(oper, "UnsupportedFormatException");
        addFault(oper, "PolicyException");
        addFault(oper, "ServiceException");
        _operations[2] = oper;

        // getSmsDeliveryStatus: the reply is an encoded array of DeliveryStatusType
        oper = new OperationDesc();
        oper.setName("getSmsDeliveryStatus");
        // This operation takes only requestIdentifier and does not use addSendParameters.
        oper.addParameter(new ParameterDesc(new QName("", "requestIdentifier"), ParameterDesc.IN, new QName(XSD_NS, "string"), String.class, false, false));
        oper.setReturnType(new QName(SMS_NS, "ArrayOfDeliveryStatusType"));
        // The reply is an array, so reading it depends on the ArrayOfDeliveryStatusType mapping
        // and the DeliveryStatusType bean mapping from the constructor.
        oper.setReturnClass(DeliveryStatusType[].class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        addFault(oper, "InvalidArgumentException");
        addFault(oper, "UnknownRequestIdentifierException");
        addFault(oper, "PolicyException");
        addFault(oper, "ServiceException");
        _operations[3] = oper;
    }

    /** destinationAddressSet, senderName, charging: the leading parameters of every send. */
    private static void addSendParameters(OperationDesc oper) {
        // The destinations travel as an encoded array of EndUserIdentifier, using the array
        // mapping at index 0 of the constructor's lists.
        oper.addParameter(new ParameterDesc(new QName("", "destinationAddressSet"), ParameterDesc.IN, new QName(COMMON_NS, "ArrayOfEndUserIdentifier"),
                EndUserIdentifier[].class, false, false));
        oper.addParameter(new ParameterDesc(new QName("", "senderName"), ParameterDesc.IN, new QName(XSD_NS, "string"), String.class, false, false));
        oper.addParameter(new ParameterDesc(new QName("", "charging"), ParameterDesc.IN, new QName(XSD_NS, "string"), String.class, false, false));
    }

    private static void setStringResult(OperationDesc oper) {
        // Shared by all three sends: an xsd:string reply in an unqualified element named result,
        // RPC style with encoded use.
        oper.setReturnType(new QName(XSD_NS, "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
    }

    private static void addFault(OperationDesc oper, String name) {
        // The class name is the simple name appended to this package. For example,
        // UnknownEndUserException becomes this package's class of that name, so the string must
        // match the class exactly.
        oper.addFault(new FaultDesc(new QName(WSDL_NS, name), "org.telvivex.www.wsdl.parlayx.sms.v1_0.service." + name, new QName(XSD_NS, "string"), false));
    }

    public SendSmsBindingStub() throws AxisFault {
        // Leaves the stub without an endpoint, so every operation throws NoEndPointException until
        // one is set.
        this(null);
    }

    public SendSmsBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // Assigned after the one-argument constructor has recorded the mappings. A null URL leaves
        // the stub without an endpoint.
        super.cachedEndpoint = endpointURL;
    }

    public SendSmsBindingStub(Service service) throws AxisFault {
        if (service == null) {
            // A null service gives this stub its own Axis Service, shared with no other stub.
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        Class beansf = BeanSerializerFactory.class;
        Class beandf = BeanDeserializerFactory.class;
        Class enumsf = EnumSerializerFactory.class;
        Class enumdf = EnumDeserializerFactory.class;

        // Arrays store factory instances that know the element type; beans and enums store
        // factory classes. createCall tells them apart.
        addMapping(new QName(COMMON_NS, "ArrayOfEndUserIdentifier"),
                EndUserIdentifier[].class,
                new ArraySerializerFactory(new QName(COMMON_NS, "EndUserIdentifier"), (QName) null), new ArrayDeserializerFactory());
        // The resulting indexes are 0 ArrayOfEndUserIdentifier, 1 EndUserIdentifier, 2
        // ArrayOfDeliveryStatusType, 3 DeliveryStatus, 4 DeliveryStatusType and 5 SmsFormat. Only
        // 0 and 2 take the instance branch in createCall.
        addMapping(new QName(COMMON_NS, "EndUserIdentifier"),
                EndUserIdentifier.class,
                beansf, beandf);
        addMapping(new QName(SMS_NS, "ArrayOfDeliveryStatusType"), DeliveryStatusType[].class,
                new ArraySerializerFactory(new QName(SMS_NS, "DeliveryStatusType"), (QName) null), new ArrayDeserializerFactory());
        // Enum factory classes, like the bean ones, go through the class branch of createCall.
        addMapping(new QName(SMS_NS, "DeliveryStatus"),
                DeliveryStatus.class,
                enumsf, enumdf);
        addMapping(new QName(SMS_NS, "DeliveryStatusType"),
                DeliveryStatusType.class,
                beansf, beandf);
        addMapping(new QName(SMS_NS, "SmsFormat"), SmsFormat.class, enumsf, enumdf);
    }

    private void addMapping(QName qName, Class cls, Object serFactory, Object deserFactory) {
        // The four lists are appended together. Adding to one without the others would shift every
        // later index that createCall reads.
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * Builds a Call carrying the stub's session flag, credentials, endpoint, timeout, port name
     * and properties; the type mappings are registered on the first call only.
     */
    protected Call createCall() throws RemoteException {
        try {
            // A new Call each time. The steps below transfer the session flag, credentials,
            // endpoint, timeout and port name only where the stub has a value for them.
            Call call = super._createCall();
            if (super.maintainSessionSet) {
                call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                call.setPortName(super.cachedPortName);
            }
            // Every property set on the stub is copied, reflecting its values at the time the call
            // is built.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            // Locking on the stub keeps firstCall's check-and-clear and the registration loop
            // together when threads build calls concurrently.
            synchronized (this) {
                if (firstCall()) {
                    // This is set only on the first call, which is why prepareCall sets SOAP 1.1
                    // again on every call.
                    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // For example, index 3, DeliveryStatus, holds EnumSerializerFactory.class
                        // and takes this branch. Index 2 holds an ArraySerializerFactory instance
                        // and takes the next one.
                        if (x instanceof Class) {
                            call.registerTypeMapping(cls, qName, (Class) x, (Class) cachedDeserFactories.get(i), false);
                        } else if (x instanceof SerializerFactory) {
                            call.registerTypeMapping(cls, qName, (org.apache.axis.encoding.SerializerFactory) x, (DeserializerFactory) cachedDeserFactories.get(i), false);
                        }
                    }
                }
            }
            return call;
        } catch (Throwable t) {
            // Whatever fails while building the call is wrapped in a new AxisFault that carries
            // the cause.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    private Call prepareCall(int index, String operationName) throws RemoteException {
        // Checked before any call is built, so nothing is sent from a stub without an endpoint.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // The index selects the description from the static table. For example, 1 gives
        // sendSmsLogo with its five parameters and six faults.
        call.setOperation(_operations[index]);
        call.setUseSOAPAction(true);
        // The SOAP action is the service name, a hash sign and the operation name, for example
        // SendSms#sendSmsRingTone for index 2.
        call.setSOAPActionURI("SendSms#" + operationName);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(WSDL_NS, operationName));
        setRequestHeaders(call);
        setAttachments(call);
        return call;
    }

    private Object invoke(Call call, Object[] args) throws RemoteException {
        Object resp = call.invoke(args);
        // A RemoteException returned as the response is thrown here, so it never reaches the
        // result conversion.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        // This runs only on success, making response attachments available through the stub.
        extractAttachments(call);
        return resp;
    }

    private static String toStringResult(Object resp) {
        try {
            // A null response passes this cast and is returned as null. A value of another type
            // throws ClassCastException and falls to the conversion below.
            return (String) resp;
        } catch (Exception e) {
            return (String) JavaUtils.convert(resp, String.class);
        }
    }

    public String sendSms(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String message) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException {
        // Kept outside the try, so NoEndPointException and call-building failures propagate
        // without detail unwrapping.
        Call call = prepareCall(0, "sendSms");
        try {
            // The array order must follow the parameters described at index 0.
            return toStringResult(invoke(call, new Object[] {destinationAddressSet, senderName, charging, message}));
        } catch (AxisFault fault) {
            // A fault without a detail is rethrown unchanged.
            if (fault.detail != null) {
                // InvalidArgumentException, MessageTooLongException and PolicyException in this
                // package extend AxisFault, which is a RemoteException. So this first test already
                // rethrows such a detail as the same object, with its runtime class intact.
                if (fault.detail instanceof RemoteException) {
                    throw (RemoteException) fault.detail;
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) fault.detail;
                }
                if (fault.detail instanceof UnknownEndUserException) {
                    throw (UnknownEndUserException) fault.detail;
                }
                if (fault.detail instanceof MessageTooLongException) {
                    throw (MessageTooLongException) fault.detail;
                }
                if (fault.detail instanceof PolicyException) {
                    throw (PolicyException) fault.detail;
                }
                if (fault.detail instanceof ServiceException) {
                    throw (ServiceException) fault.detail;
                }
            }
            // A detail of no listed type is dropped, and the AxisFault itself propagates.
            throw fault;
        }
    }

    public String sendSmsLogo(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, byte[] image, SmsFormat smsFormat) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, UnsupportedFormatException, PolicyException, ServiceException {
        Call call = prepareCall(1, "sendSmsLogo");
        try {
            // Five elements: the three common send parameters, then the image bytes and smsFormat,
            // in the order described at index 1.
            return toStringResult(invoke(call, new Object[] {destinationAddressSet, senderName, charging, image, smsFormat}));
        } catch (AxisFault fault) {
            if (fault.detail != null) {
                if (fault.detail instanceof RemoteException) {
                    throw (RemoteException) fault.detail;
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) fault.detail;
                }
                if (fault.detail instanceof UnknownEndUserException) {
                    throw (UnknownEndUserException) fault.detail;
                }
                if (fault.detail instanceof MessageTooLongException) {
                    throw (MessageTooLongException) fault.detail;
                }
                // Only the logo and ringtone methods test for this type, matching their fault
                // lists.
                if (fault.detail instanceof UnsupportedFormatException) {
                    throw (UnsupportedFormatException) fault.detail;
                }
                if (fault.detail instanceof PolicyException) {
                    throw (PolicyException) fault.detail;
                }
                if (fault.detail instanceof ServiceException) {
                    throw (ServiceException) fault.detail;
                }
            }
            throw fault;
        }
    }

    public String sendSmsRingTone(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String ringtone, SmsFormat smsFormat) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, UnsupportedFormatException, PolicyException, ServiceException {
        Call call = prepareCall(2, "sendSmsRingTone");
        try {
            // The ringtone text is sent as a string, followed by smsFormat, following index 2.
            return toStringResult(invoke(call, new Object[] {destinationAddressSet, senderName, charging, ringtone, smsFormat}));
        } catch (AxisFault fault) {
            if (fault.detail != null) {
                if (fault.detail instanceof RemoteException) {
                    throw (RemoteException) fault.detail;
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) fault.detail;
                }
                if (fault.detail instanceof UnknownEndUserException) {
                    throw (UnknownEndUserException) fault.detail;
                }
                if (fault.detail instanceof MessageTooLongException) {
                    throw (MessageTooLongException) fault.detail;
                }
                if (fault.detail instanceof UnsupportedFormatException) {
                    throw (UnsupportedFormatException) fault.detail;
                }
                if (fault.detail instanceof PolicyException) {
                    throw (PolicyException) fault.detail;
                }
                if (fault.detail instanceof ServiceException) {
                    throw (ServiceException) fault.detail;
                }
            }
            throw fault;
        }
    }

    public DeliveryStatusType[] getSmsDeliveryStatus(String requestIdentifier) throws RemoteException, InvalidArgumentException, UnknownRequestIdentifierException, PolicyException, ServiceException {
        // The same preparation as the sends, with the SOAP action SendSms#getSmsDeliveryStatus.
        Call call = prepareCall(3, "getSmsDeliveryStatus");
        try {
            Object resp = invoke(call, new Object[] {requestIdentifier});
            try {
                // A value that is not already a DeliveryStatusType[] throws ClassCastException.
                // The catch then builds the array with JavaUtils.convert.
                return (DeliveryStatusType[]) resp;
            } catch (Exception e) {
                return (DeliveryStatusType[]) JavaUtils.convert(resp, DeliveryStatusType[].class);
            }
        } catch (AxisFault fault) {
            if (fault.detail != null) {
                if (fault.detail instanceof RemoteException) {
                    throw (RemoteException) fault.detail;
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) fault.detail;
                }
                if (fault.detail instanceof UnknownRequestIdentifierException) {
                    // This operation lists UnknownRequestIdentifierException where the sends list
                    // UnknownEndUserException.
                    throw (UnknownRequestIdentifierException) fault.detail;
                }
                if (fault.detail instanceof PolicyException) {
                    throw (PolicyException) fault.detail;
                }
                if (fault.detail instanceof ServiceException) {
                    throw (ServiceException) fault.detail;
                }
            }
            // A fault with no detail, or with an unlisted detail type, propagates as the AxisFault
            // itself.
            throw fault;
        }
    }
}
