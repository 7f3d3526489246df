/*
 * Client-side SOAP proxy for a two-operation messaging service: one operation sends a message to a
 * set of end users and returns a string result, and the other fetches delivery statuses for a
 * request identifier. A static block describes both operations once for all instances. Each
 * constructor fills four parallel vectors with the Java classes, XML type names and factories the
 * payloads need. Every public operation first checks that an endpoint is set. It then builds a
 * Call through createCall, which copies the stub's cached settings and registers the type mappings
 * the first time, and invokes it, turning the returned object or fault detail into a Java result
 * or exception.
 */
package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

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
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;

public class SendMessageBindingStub extends Stub implements SendMessagePort {
    /**
     * The four vectors are parallel lists: entry i of each describes one mapping, so every
     * addition in the constructor must push to all four in the same order, or createCall would
     * pair a class with the wrong XML name or factory.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    /**
     * Shared by all instances; index 0 describes sendMessage and index 1 getMessageDeliveryStatus,
     * and the two operation methods pick their descriptor by these fixed positions.
     */
    static OperationDesc[] _operations;

    static {
        // The array length must match the number of descriptors that _initOperationDesc1 stores,
        // here two.
        _operations = new OperationDesc[2];
        _initOperationDesc1();
    }

    /**
     * Parameters are added in the same order as the values passed to call.invoke, because RPC
     * style matches them by position. Each declared fault links an XML fault name to an exception
     * class name with an XML string type.
     */
    private static void _initOperationDesc1() {
        OperationDesc oper = new OperationDesc();
        oper.setName("sendMessage");
        ParameterDesc param;
        // Parameter names use an empty namespace. The array parameter's XML type must match the
        // ArrayOfEndUserIdentifier mapping registered in the constructor.
        param = new ParameterDesc(new QName("", "destinationAddressSet"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "ArrayOfEndUserIdentifier"), 
                EndUserIdentifier[].class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "senderAddress"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "subject"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "priority"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority"), MessagePriority.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "charging"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // The reply is read from an element named result and is typed as an XML string, which
        // sendMessage casts back to String.
        oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("", "result"));

        // RPC/encoded means SOAP section 5 encoding, which is why createCall sets the SOAP
        // encoding style URI on the Call.
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);

        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "UnknownEndUserException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "MessageTooLongException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "PolicyException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));

        _operations[0] = oper;
        oper = new OperationDesc();
        oper.setName("getMessageDeliveryStatus");
        // The second operation takes a single string and returns an array whose XML type must
        // match the ArrayOfDeliveryStatusType mapping registered in the constructor.
        param = new ParameterDesc(new QName("", "requestIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "ArrayOfDeliveryStatusType"));
        oper.setReturnClass(DeliveryStatusType[].class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "UnknownRequestIdentifierException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRequestIdentifierException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "PolicyException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));

        _operations[1] = oper;
    }

    /**
     * Passing null makes the Service constructor create a fresh Axis client Service. No endpoint
     * is cached, so both operations throw NoEndPointException until cachedEndpoint is set.
     */
    public SendMessageBindingStub() throws AxisFault {
        this(null);
    }

    public SendMessageBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // Set after this(service) because the constructor call must come first; the URL becomes
        // the target address that createCall copies onto each Call.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * A supplied Service that is not an Axis client Service fails the cast below with a
     * ClassCastException. Type mapping version 1.2 is set before the mappings are collected.
     */
    public SendMessageBindingStub(Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // Bean and enum factories are stored as Class objects and registered by class; only the
        // array factories below are created as instances.
        Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        Class arraysf = ArraySerializerFactory.class;
        Class arraydf = ArrayDeserializerFactory.class;
        Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
        Class simplelistsf = org.apache.axis.encoding.ser.SimpleListSerializerFactory.class;
        Class simplelistdf = org.apache.axis.encoding.ser.SimpleListDeserializerFactory.class;
        QName qName;
        // An array type gets an ArraySerializerFactory built with its element's XML name. qName is
        // therefore reassigned to the element type only after the array's own name has been added
        // to cachedSerQNames.
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "ArrayOfEndUserIdentifier");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier[].class);
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");

        cachedSerFactories.add(new ArraySerializerFactory(qName, (QName) null));
        cachedDeserFactories.add(new ArrayDeserializerFactory());

        // Element type for the array above, handled as a bean.
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier.class);
        cachedSerFactories.add(beansf);
        cachedDeserFactories.add(beandf);

        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "ArrayOfDeliveryStatusType");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(DeliveryStatusType[].class);
        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "DeliveryStatusType");

        cachedSerFactories.add(new ArraySerializerFactory(qName, (QName) null));
        cachedDeserFactories.add(new ArrayDeserializerFactory());

        // DeliveryStatus and MessagePriority use enum factories, while DeliveryStatusType uses
        // bean factories; the lists hold six entries in total.
        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "DeliveryStatus");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(DeliveryStatus.class);
        cachedSerFactories.add(enumsf);
        cachedDeserFactories.add(enumdf);

        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "DeliveryStatusType");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(DeliveryStatusType.class);
        cachedSerFactories.add(beansf);
        cachedDeserFactories.add(beandf);

        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(MessagePriority.class);
        cachedSerFactories.add(enumsf);
        cachedDeserFactories.add(enumdf);
    }

    /**
     * Builds a fresh Call for each operation from the base Stub. It copies only the settings that
     * are cached (session flag, credentials, endpoint, timeout, port name), so unset values keep
     * the Call's defaults, and then copies every cached property.
     */
    protected Call createCall() throws RemoteException {
        try {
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
            Enumeration keys;
            // Each cached property key is cast to String, so a key of another type fails here and
            // surfaces as the AxisFault below.
            for (keys = super.cachedProperties.keys(); keys.hasMoreElements(); ) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }

            // Type mappings are registered only once, on the first call
            synchronized (this) {
                // The Axis Stub reports firstCall() as true only once per stub. Holding the lock
                // on this keeps two threads from both seeing it and registering twice. SOAP 1.1
                // and the encoding style are also set only in this branch.
                if (firstCall()) {
                    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    // Walks the four vectors by index. Entries holding a Class are registered as
                    // factory classes, and entries holding a factory object are registered as
                    // instances. An entry matching neither branch is skipped without error.
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        if (x instanceof Class) {
                            Class sf = (Class) cachedSerFactories.get(i);
                            Class df = (Class) cachedDeserFactories.get(i);
                            call.registerTypeMapping(cls, qName, sf, df, false);
                        } else if (x instanceof SerializerFactory) {
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory) cachedSerFactories.get(i);
                            DeserializerFactory df = (DeserializerFactory) cachedDeserFactories.get(i);
                            call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            return call;
        } catch (Throwable t) {
            // Any failure while building the Call surfaces as an AxisFault.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * createCall sits outside the try, so a failure to build the Call reaches the caller as a
     * plain AxisFault without the detail unwrapping below.
     */
    public String sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject, MessagePriority priority, String charging) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException {
        // Checked before any Call is built, so a stub without an endpoint fails before any request
        // is made.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        call.setOperation(_operations[0]);
        // The SOAPAction value and the qualified operation name are set per call. SOAP 1.1 is set
        // again here because createCall sets it only on the first call.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("SendMessage#sendMessage");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "sendMessage"));


        setRequestHeaders(call);
        setAttachments(call);

        try {
            // Arguments must follow the parameter order of _operations[0]: recipients, sender,
            // subject, priority, charging.
            Object resp = call.invoke(new Object[]{
                    destinationAddressSet, senderAddress, subject, priority, charging
                }
            );
            // A RemoteException returned as the response is rethrown rather than cast to the
            // result type.
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }

            // Attachments are collected from the response only after a successful invoke.
            extractAttachments(call);
            try {
                // If the direct cast fails, JavaUtils.convert attempts a conversion to String
                // instead.
                return (String) resp;
            } catch (Exception e) {
                return (String) JavaUtils.convert(resp, String.class);
            }
        } catch (AxisFault axisFaultException) {
            // Service faults arrive as an AxisFault whose detail holds an exception object. Each
            // listed type is rethrown as itself, checked in the order shown. Any other fault,
            // including one with no detail, is rethrown unchanged.
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownEndUserException) {
                    throw (UnknownEndUserException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof MessageTooLongException) {
                    throw (MessageTooLongException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof PolicyException) {
                    throw (PolicyException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            throw axisFaultException;
        }
    }

    /**
     * Same flow as sendMessage, but with _operations[1] and the single requestIdentifier argument.
     * A null response passes the cast and is returned as null.
     */
    public DeliveryStatusType[] getMessageDeliveryStatus(String requestIdentifier) throws RemoteException, InvalidArgumentException, UnknownRequestIdentifierException, PolicyException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        call.setOperation(_operations[1]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("SendMessage#getMessageDeliveryStatus");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "getMessageDeliveryStatus"));


        setRequestHeaders(call);
        setAttachments(call);

        try {
            Object resp = call.invoke(new Object[]{
                    requestIdentifier
                }
            );
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }

            extractAttachments(call);
            try {
                // A response of another type falls to JavaUtils.convert, which tries to turn it
                // into a DeliveryStatusType array.
                return (DeliveryStatusType[]) resp;
            } catch (Exception e) {
                return (DeliveryStatusType[]) JavaUtils.convert(resp, DeliveryStatusType[].class);
            }
        } catch (AxisFault axisFaultException) {
            // UnknownRequestIdentifierException replaces the end-user and message-length faults of
            // sendMessage, matching the fault list of _operations[1].
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownRequestIdentifierException) {
                    throw (UnknownRequestIdentifierException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof PolicyException) {
                    throw (PolicyException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            throw axisFaultException;
        }
    }
}
