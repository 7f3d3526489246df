/*
 * Calls the remote getReceivedSms operation through Axis and returns the received messages as an
 * SmsType array. A static table describes the operation. The constructors record which Java
 * classes map to which XML types, and createCall hands those mappings to Axis on the stub's first
 * call. Each request passes through prepareCall, which refuses to run without an endpoint, and
 * then through invoke. A fault that comes back is unwrapped to the exception carried in its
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
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsType;

/**
 * Client stub for the ReceiveSms service: RPC/encoded SOAP 1.1 calls through Axis, with fault
 * details mapped back to the declared exceptions.
 */
public class ReceiveSmsBindingStub extends Stub implements ReceiveSmsPort {
    /**
     * Operation and fault names are qualified by this namespace, and the data types by the two
     * schema namespaces below.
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

    /** 0 getReceivedSms. */
    static OperationDesc[] _operations;

    static {
        // The array must hold every index prepareCall is given; getReceivedSms uses index 0.
        _operations = new OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        // getReceivedSms: the reply is an encoded array of SmsType
        OperationDesc oper = new OperationDesc();
        oper.setName("getReceivedSms");
        // This is the only IN part, an unqualified xsd:string, so getReceivedSms passes a
        // one-element args array.
        oper.addParameter(new ParameterDesc(new QName("", "registrationIdentifier"), ParameterDesc.IN, new QName(XSD_NS, "string"),
                String.class, false, false));
        oper.setReturnType(new QName(SMS_NS, "ArrayOfSmsType"));
        oper.setReturnClass(SmsType[].class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        // Each entry ties a fault QName to the class of the same simple name in this package, with
        // an xsd:string detail. This lets a matching fault be read back as that class.
        addFault(oper, "InvalidArgumentException");
        addFault(oper, "UnknownRegistrationIdentifierException");
        addFault(oper, "PolicyException");
        addFault(oper, "ServiceException");
        _operations[0] = oper;
    }

    private static void addFault(OperationDesc oper, String name) {
        // The class name is built by concatenation, so the name must equal the simple class name
        // exactly. For example, PolicyException becomes this package's PolicyException.
        oper.addFault(new FaultDesc(new QName(WSDL_NS, name), "org.telvivex.www.wsdl.parlayx.sms.v1_0.service." + name, new QName(XSD_NS, "string"), false));
    }

    public ReceiveSmsBindingStub() throws AxisFault {
        // No service and no endpoint are set, so every operation throws NoEndPointException until
        // an endpoint is given.
        this(null);
    }

    public ReceiveSmsBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // This is assigned only after the mappings are recorded. A null URL leaves the stub
        // without an endpoint.
        super.cachedEndpoint = endpointURL;
    }

    public ReceiveSmsBindingStub(Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        Class beansf = BeanSerializerFactory.class;
        Class beandf = BeanDeserializerFactory.class;

        // Arrays store factory instances that know the element type; beans store factory classes.
        addMapping(new QName(COMMON_NS, "EndUserIdentifier"),
                EndUserIdentifier.class,
                beansf, beandf);
        // Index 1 stores an ArraySerializerFactory instance that knows the element QName SmsType,
        // so createCall takes its instance branch. Indexes 0 and 2 store bean factory classes.
        addMapping(new QName(SMS_NS, "ArrayOfSmsType"), SmsType[].class,
                new ArraySerializerFactory(new QName(SMS_NS, "SmsType"), (QName) null), new ArrayDeserializerFactory());
        addMapping(new QName(SMS_NS, "SmsType"),
                SmsType.class,
                beansf, beandf);
    }

    private void addMapping(QName qName, Class cls, Object serFactory, Object deserFactory) {
        // All four lists grow together, so index i stays aligned across them for createCall.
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
            // The settings below copy whatever the caller set on the stub onto this new Call.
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
            // Every property set on the stub is copied, so each call gets the values current at
            // its creation.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            // Locking on the stub makes firstCall's check-and-clear and the registration loop one
            // step when several threads build calls at once.
            synchronized (this) {
                if (firstCall()) {
                    // This is set only on the first call, which is why prepareCall sets the SOAP
                    // version again on every call.
                    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // Class entries go to the overload taking factory classes, and instance
                        // entries to the one taking factories. An entry of neither kind is skipped
                        // without error.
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
            // Every failure, an AxisFault included, is wrapped in a new AxisFault that keeps the
            // cause.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    private Call prepareCall(int index, String operationName) throws RemoteException {
        // The check comes before the call is built, so a stub without an endpoint fails at once
        // and nothing is sent.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // The index selects the operation's description. The name string must agree with it, since
        // it also forms the SOAP action, for example ReceiveSms#getReceivedSms.
        call.setOperation(_operations[index]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReceiveSms#" + operationName);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(WSDL_NS, operationName));
        setRequestHeaders(call);
        setAttachments(call);
        return call;
    }

    private Object invoke(Call call, Object[] args) throws RemoteException {
        Object resp = call.invoke(args);
        // A RemoteException handed back as the response is thrown here, so it never reaches the
        // result cast.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        // This runs only on success, making response attachments available through the stub.
        extractAttachments(call);
        return resp;
    }

    public SmsType[] getReceivedSms(String registrationIdentifier) throws RemoteException, InvalidArgumentException, UnknownRegistrationIdentifierException, PolicyException, ServiceException {
        // This sits outside the try, so NoEndPointException and call-building failures propagate
        // without detail unwrapping.
        Call call = prepareCall(0, "getReceivedSms");
        try {
            Object resp = invoke(call, new Object[] {registrationIdentifier});
            try {
                // A value that is not already an SmsType[] throws ClassCastException. The catch
                // below then builds the array with JavaUtils.convert.
                return (SmsType[]) resp;
            } catch (Exception e) {
                return (SmsType[]) JavaUtils.convert(resp, SmsType[].class);
            }
        } catch (AxisFault fault) {
            // A fault with no detail, or with a detail of no listed type, is rethrown as the
            // AxisFault itself.
            if (fault.detail != null) {
                // InvalidArgumentException and PolicyException in this package extend AxisFault,
                // which is a RemoteException. So this first test already rethrows such a detail as
                // the same object, with its runtime class intact.
                if (fault.detail instanceof RemoteException) {
                    throw (RemoteException) fault.detail;
                }
                if (fault.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) fault.detail;
                }
                if (fault.detail instanceof UnknownRegistrationIdentifierException) {
                    throw (UnknownRegistrationIdentifierException) fault.detail;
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
}
