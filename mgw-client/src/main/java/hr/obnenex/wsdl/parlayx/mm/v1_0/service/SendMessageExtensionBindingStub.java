/*
 * Client proxy for the remote sendMessage operation: it builds a SOAP 1.1 RPC/encoded Apache Axis
 * Call, sends five arguments, and turns the reply into a SendResultType or one of the declared
 * exceptions. A static OperationDesc fixes the parameter names, XML types, return element and
 * fault mapping once per class load. Each constructor fills four parallel vectors with XML type
 * names, Java classes and serializer and deserializer factories. createCall registers those
 * mappings on the first Call only, and copies the stub's endpoint, credentials, timeout and
 * properties onto every Call it builds.
 */
package hr.obnenex.wsdl.parlayx.mm.v1_0.service;

import hr.obnenex.schema.parlayx.common.v1_0.SendResultType;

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
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException;

public class SendMessageExtensionBindingStub extends Stub implements SendMessageExtensionPort {

    /**
     * Index i of these four vectors describes one type mapping: QName, Java class, serializer
     * factory and deserializer factory. They must be appended together so the indexes stay
     * aligned, because createCall reads all four by one shared index.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    /**
     * Shared by all stub instances; slot 0 holds the only operation, sendMessage.
     */
    static OperationDesc[] _operations;

    static {
        _operations = new OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        OperationDesc operationDesc = new OperationDesc();
        operationDesc.setName("sendMessage");
        // Axis pairs the values passed to invoke in sendMessage with these descriptors by
        // position, so this order must match that argument array.
        operationDesc.addParameter(new ParameterDesc(new QName("", "destinationAddressSet"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "ArrayOfEndUserIdentifier"), EndUserIdentifier[].class, false, false));
        operationDesc.addParameter(new ParameterDesc(new QName("", "senderAddress"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false));
        operationDesc.addParameter(new ParameterDesc(new QName("", "subject"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false));
        operationDesc.addParameter(new ParameterDesc(new QName("", "priority"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority"), MessagePriority.class, false, false));
        operationDesc.addParameter(new ParameterDesc(new QName("", "charging"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false));
        // The reply's result element is read as SendResultType through the bean mapping the
        // constructor caches.
        operationDesc.setReturnType(new QName("http://obnenex.hr/schema/parlayx/common/v1_0", "SendResultType"));
        operationDesc.setReturnClass(SendResultType.class);
        operationDesc.setReturnQName(new QName("", "result"));
        operationDesc.setStyle(Style.RPC);
        operationDesc.setUse(Use.ENCODED);
        // Each FaultDesc links a fault element name to the exception class Axis builds from the
        // fault detail; sendMessage then rethrows that detail object.
        operationDesc.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "InvalidArgumentException"), "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        operationDesc.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "UnknownEndUserException"), "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        operationDesc.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "MessageTooLongException"), "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        operationDesc.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "PolicyException"), "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        operationDesc.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "ServiceException"), "org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[0] = operationDesc;

    }

    public SendMessageExtensionBindingStub() throws AxisFault {
        // With no Service given, the next constructor creates a new Axis client Service.
        this((Service) null);
    }

    public SendMessageExtensionBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // Without an endpoint stored here or in the base Stub, sendMessage throws
        // NoEndPointException.
        cachedEndpoint = endpointURL;
    }

    public SendMessageExtensionBindingStub(Service service) throws AxisFault {
        if (service == null) {
            this.service = new org.apache.axis.client.Service();
        } else {
            this.service = service;
        }
        ((org.apache.axis.client.Service) this.service).setTypeMappingVersion("1.2");
        Class beanSerializerFactory = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        Class beanDeserializerFactory = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        Class enumSerializerFactory = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        Class enumDeserializerFactory = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        Class arraySerializerFactory = ArraySerializerFactory.class;
        Class arrayDeserializerFactory = ArrayDeserializerFactory.class;
        Class simpleSerializerFactory = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        Class simpleDeserializerFactory = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
        Class simpleListSerializerFactory = org.apache.axis.encoding.ser.SimpleListSerializerFactory.class;
        Class simpleListDeserializerFactory = org.apache.axis.encoding.ser.SimpleListDeserializerFactory.class;

        // SendResultType and EndUserIdentifier use bean factories given as classes, which
        // createCall registers by class.
        QName qName = new QName("http://obnenex.hr/schema/parlayx/common/v1_0", "SendResultType");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(SendResultType.class);
        this.cachedSerFactories.add(beanSerializerFactory);
        this.cachedDeserFactories.add(beanDeserializerFactory);
        // The array type uses factory instances rather than classes. The serializer is told that
        // its items are EndUserIdentifier elements, and createCall registers these instances
        // through its second branch.
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "ArrayOfEndUserIdentifier");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier[].class);
        QName qName2 = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        this.cachedSerFactories.add(new ArraySerializerFactory(qName2, (QName) null));
        this.cachedDeserFactories.add(new ArrayDeserializerFactory());
        qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier.class);
        this.cachedSerFactories.add(beanSerializerFactory);
        this.cachedDeserFactories.add(beanDeserializerFactory);
        // MessagePriority maps through the enum factories.
        qName = new QName("http://www.telvivex.org/schema/parlayx/mm/v1_0", "MessagePriority");
        cachedSerQNames.add(qName);
        cachedSerClasses.add(MessagePriority.class);
        this.cachedSerFactories.add(enumSerializerFactory);
        this.cachedDeserFactories.add(enumDeserializerFactory);
    }

    /**
     * Builds a new Call for each invocation, and any failure, checked or not, surfaces as an
     * AxisFault wrapping the cause.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call createCall = super._createCall();
            // Each stub-level setting is copied only when it is set, so unset values leave the
            // Call's own defaults in place.
            if (super.maintainSessionSet) {
                createCall.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                createCall.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                createCall.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                createCall.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                createCall.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                createCall.setPortName(super.cachedPortName);
            }
            // Every cached property is copied, with each key cast to String.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                createCall.setProperty(key, super.cachedProperties.get(key));
            }
            // Locked so that only one caller sees firstCall() return true and registers the
            // mappings; later Calls skip registration.
            synchronized (this) {
                if (firstCall()) {
                    createCall.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    createCall.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cl = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object obj = cachedSerFactories.get(i);
                        // A Class entry is registered as a pair of factory classes and a
                        // SerializerFactory entry as a pair of factory instances. An entry
                        // matching neither is skipped.
                        if (obj instanceof Class) {
                            createCall.registerTypeMapping(cl, qName, (Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
                        } else if (obj instanceof SerializerFactory) {
                            createCall.registerTypeMapping(cl, qName, (org.apache.axis.encoding.SerializerFactory) cachedSerFactories.get(i), (DeserializerFactory) cachedDeserFactories.get(i), false);
                        }
                    }
                }
            }
            return createCall;
        } catch (Throwable th) {
            throw new AxisFault("Failure trying to get the Call object", th);
        }
    }

    public SendResultType sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject, MessagePriority priority, String charging) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException {
        // Rejects the request before any Call is built when no endpoint is known.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call createCall = createCall();
        // Applies the static descriptor, then sets the SOAPAction header, SOAP 1.1 and the
        // namespaced operation name on this Call.
        createCall.setOperation(_operations[0]);
        createCall.setUseSOAPAction(true);
        createCall.setSOAPActionURI("SendMessage#sendMessage");
        createCall.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        createCall.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/mm", "sendMessage"));
        // Headers and attachments held by the stub go out with the request; attachments are taken
        // from the reply only on success.
        setRequestHeaders(createCall);
        setAttachments(createCall);
        try {
            Object invoke = createCall.invoke(new Object[] {destinationAddressSet, senderAddress, subject, priority, charging });
            // invoke can return a RemoteException as a value instead of throwing it, and that case
            // is thrown below.
            if (!(invoke instanceof RemoteException)) {
                extractAttachments(createCall);
                try {
                    // A direct cast is tried first; if it fails, JavaUtils.convert tries to turn
                    // the returned object into SendResultType.
                    return (SendResultType) invoke;
                } catch (Exception e) {
                    return (SendResultType) JavaUtils.convert(invoke, SendResultType.class);
                }
            }
            throw ((RemoteException) invoke);
        } catch (AxisFault fault) {
            // The fault's detail object, if present, is rethrown as the first matching type in
            // this order, with RemoteException checked first. A fault with no detail, or with a
            // detail of another type, is rethrown unchanged.
            if (fault.detail != null) {
                if (fault.detail instanceof RemoteException) {
                    throw ((RemoteException) fault.detail);
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw ((InvalidArgumentException) fault.detail);
                }
                if (fault.detail instanceof UnknownEndUserException) {
                    throw ((UnknownEndUserException) fault.detail);
                }
                if (fault.detail instanceof MessageTooLongException) {
                    throw ((MessageTooLongException) fault.detail);
                }
                if (fault.detail instanceof PolicyException) {
                    throw ((PolicyException) fault.detail);
                }
                if (fault.detail instanceof ServiceException) {
                    throw ((ServiceException) fault.detail);
                }
            }
            throw fault;
        }
    }
}
