/*
 * Client proxy for the two receive-message operations: listing message references for a
 * registration and fetching one message. The constructors pick or create the Axis Service and fill
 * four parallel lists of type mappings. Each operation method gets a fresh Call from createCall,
 * sets its static OperationDesc, SOAPAction and operation name, invokes with positional arguments,
 * and turns the response or a fault detail into the declared result or exception. An endpoint must
 * be given, as with the URL constructor, before an operation runs, or NoEndPointException is
 * thrown.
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
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;

/**
 * Client stub for the receive-message service (RPC/encoded, SOAP 1.1). Fault details are rethrown
 * as the declared exceptions.
 */
public class ReceiveMessageBindingStub extends Stub implements ReceiveMessagePort {
    /**
     * Parallel lists: index i of each describes one type mapping, read by index in createCall.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    /**
     * Holds a factory class for the bean and enum entries but a ready factory instance for the
     * array entry; createCall picks its branch by which kind it finds.
     */
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    /**
     * Index 0 is getReceivedMessages, index 1 is getMessage.
     */
    static OperationDesc[] _operations;

    static {
        // Sized for exactly the two operations that _initOperationDesc1 fills; the operation
        // methods read fixed indexes.
        _operations = new OperationDesc[2];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        OperationDesc oper = new OperationDesc();
        oper.setName("getReceivedMessages");
        ParameterDesc param;
        // Parameters in the order of the Object array passed to invoke.
        param = new ParameterDesc(new QName("", "registrationIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "priority"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority"), MessagePriority.class, false, false);
        oper.addParameter(param);
        // The result is the encoded ArrayOfMessageRef array, read as MessageRef[] through the
        // array and MessageRef mappings registered in the constructor.
        oper.setReturnType(new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "ArrayOfMessageRef"));
        oper.setReturnClass(MessageRef[].class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        // Each fault pairs a fault QName with an exception class name and an xsd:string detail,
        // matching the single String detail those exception classes write in writeDetails.
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "UnknownRegistrationIdentifierException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownRegistrationIdentifierException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "PolicyException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[0] = oper;

        oper = new OperationDesc();
        oper.setName("getMessage");
        // getMessage takes a single string parameter, which is the one element of the array passed
        // to invoke.
        param = new ParameterDesc(new QName("", "messageRefIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // Unlike getReceivedMessages, this result is a plain xsd:string.
        oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "UnknownMessageException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownMessageException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "PolicyException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        // Both operations are described once, when the class initializes, and every stub instance
        // shares them.
        _operations[1] = oper;
    }

    public ReceiveMessageBindingStub() throws AxisFault {
        // Passing null makes the service constructor create a new Axis Service; no endpoint is
        // set, so operations fail with NoEndPointException until one is supplied.
        this(null);
    }

    public ReceiveMessageBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // The endpoint can be set only after this(service), since Java requires the delegated
        // constructor to run first.
        super.cachedEndpoint = endpointURL;
    }

    public ReceiveMessageBindingStub(Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        QName qName;

        // Four mappings are added in this order: EndUserIdentifier as a bean, ArrayOfMessageRef as
        // an array, MessagePriority as an enum and MessageRef as a bean. Each block adds one item
        // to all four lists so the indexes stay aligned.
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier.class);
        cachedSerFactories.add(beansf);
        cachedDeserFactories.add(beandf);

        // Array mapping: the factory instance carries the MessageRef element QName.
        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "ArrayOfMessageRef");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(MessageRef[].class);
        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessageRef");
        cachedSerFactories.add(new ArraySerializerFactory(qName, (QName) null));
        // Stored as an instance as well, so this index holds instances in both factory lists, as
        // createCall's second branch expects when it casts them.
        cachedDeserFactories.add(new ArrayDeserializerFactory());

        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(MessagePriority.class);
        cachedSerFactories.add(enumsf);
        cachedDeserFactories.add(enumdf);

        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessageRef");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(MessageRef.class);
        cachedSerFactories.add(beansf);
        cachedDeserFactories.add(beandf);
    }

    /**
     * Builds a new Call per request with the stub's session, credentials, endpoint, timeout, port
     * name and properties; type mappings are registered on the first call only.
     */
    protected Call createCall() throws RemoteException {
        try {
            // Each request gets its own Call, so the per-operation settings made after this return
            // do not leak between requests.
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
            // Every property cached on the stub is copied onto each new Call, so a property set
            // once applies to all later requests.
            for (keys = super.cachedProperties.keys(); keys.hasMoreElements(); ) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }

            // Checked under the stub's lock so that only one of several concurrent first requests
            // runs the SOAP setup and mapping registration.
            synchronized (this) {
                if (firstCall()) {
                    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // Class entries register factory classes and factory instances register as
                        // instances; the instance test uses the javax.xml.rpc SerializerFactory
                        // type while the cast is to the Axis one, and an entry matching neither is
                        // skipped.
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
            // Any failure while building the Call, such as a ClassCastException from a mismatched
            // list, comes out as an AxisFault, which is a RemoteException.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    public MessageRef[] getReceivedMessages(String registrationIdentifier, MessagePriority priority) throws RemoteException, InvalidArgumentException, UnknownRegistrationIdentifierException, PolicyException, ServiceException {
        // Checked before any Call is built, so a missing endpoint fails fast with no network work.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        call.setOperation(_operations[0]);
        // The SOAPAction header names the operation; the SOAP version is set again here because
        // createCall sets it only on the first request.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReceiveMessage#getReceivedMessages");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "getReceivedMessages"));

        // Headers and attachments held on the stub go onto this Call before it is sent.
        setRequestHeaders(call);
        setAttachments(call);

        try {
            // The array order must match the parameter order in _operations[0]:
            // registrationIdentifier, then priority.
            Object resp = call.invoke(new Object[]{
                    registrationIdentifier, priority
                }
            );
            // invoke may hand back a RemoteException as its return value; it is thrown instead of
            // being cast as a result.
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }

            // Response attachments are read only on success, so a fault leaves whatever the stub
            // held from earlier requests.
            extractAttachments(call);
            try {
                // A direct cast is tried first; if the deserializer produced another form,
                // JavaUtils.convert turns it into MessageRef[].
                return (MessageRef[]) resp;
            } catch (Exception e) {
                return (MessageRef[]) JavaUtils.convert(resp, MessageRef[].class);
            }
        } catch (AxisFault axisFaultException) {
            // A detail that is a RemoteException, including InvalidArgumentException and
            // PolicyException, which extend AxisFault, is rethrown as that object, so callers can
            // catch the declared type.
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownRegistrationIdentifierException) {
                    throw (UnknownRegistrationIdentifierException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof PolicyException) {
                    throw (PolicyException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            // With no detail, or one of another type, the original fault propagates unchanged.
            throw axisFaultException;
        }
    }

    /**
     * The content parts arrive as SOAP attachments of the response; extractAttachments keeps them
     * on this stub for getAttachments().
     */
    public String getMessage(String messageRefIdentifier) throws RemoteException, InvalidArgumentException, UnknownMessageException, PolicyException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // Index 1 is the getMessage description, whose fault list has UnknownMessageException in
        // place of the unknown-registration fault.
        call.setOperation(_operations[1]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReceiveMessage#getMessage");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "getMessage"));

        setRequestHeaders(call);
        setAttachments(call);

        try {
            // One argument, in line with the single parameter of _operations[1].
            Object resp = call.invoke(new Object[]{
                    messageRefIdentifier
                }
            );
            // As with getReceivedMessages, a RemoteException returned as the value is thrown.
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }

            extractAttachments(call);
            try {
                // Cast first; any other deserialized form is converted to String.
                return (String) resp;
            } catch (Exception e) {
                return (String) JavaUtils.convert(resp, String.class);
            }
        } catch (AxisFault axisFaultException) {
            // The same detail-to-exception handling as getReceivedMessages, with
            // UnknownMessageException as the operation-specific fault.
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownMessageException) {
                    throw (UnknownMessageException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof PolicyException) {
                    throw (PolicyException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            // Faults with no matching detail reach the caller as the plain AxisFault.
            throw axisFaultException;
        }
    }
}
