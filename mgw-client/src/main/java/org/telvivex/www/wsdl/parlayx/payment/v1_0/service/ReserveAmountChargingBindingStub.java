/*
 * Sends the four reservation operations (reserve an amount, add to a reservation, charge it,
 * release it) as RPC/encoded SOAP 1.1 requests through Axis. The static _operations table holds
 * one OperationDesc per operation with its parameter order, types, return type and declared
 * faults; each public method picks its entry by a fixed index, builds a Call through createCall,
 * which copies the stub's cached settings and on the first call registers the EndUserIdentifier
 * bean mapping, and then invokes with its arguments in descriptor order. A stub without an
 * endpoint refuses every operation. A server fault whose detail holds an exception is rethrown as
 * that object; otherwise the AxisFault itself is thrown.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.math.BigDecimal;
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
import org.apache.axis.encoding.XMLType;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Client stub for the ReserveAmountCharging operations (RPC/encoded, SOAP 1.1).
 */
public class ReserveAmountChargingBindingStub extends Stub implements ReserveAmountChargingPort {
    // Parallel lists: index i of each describes one type mapping
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    // One descriptor per operation, in the order of the methods below
    static OperationDesc[] _operations;

    static {
        // Sized for four operations; _initOperationDesc1 fills indices 0 to 3 and each method
        // reads its own fixed index, so adding an operation means growing this array and keeping
        // the indices in step.
        _operations = new OperationDesc[4];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        OperationDesc oper;
        ParameterDesc param;

        oper = new OperationDesc();
        oper.setName("reserveAmount");
        // Parameters are added in the order reserveAmount passes them to invoke
        // (endUserIdentifier, amount, billingText); the names have an empty namespace, and the
        // EndUserIdentifier type QName matches the one registered in the constructor so the bean
        // serializer is found.
        param = new ParameterDesc(new QName("", "endUserIdentifier"), ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"), EndUserIdentifier.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "amount"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "decimal"), BigDecimal.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "billingText"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // The only operation with a result: an xsd:string read from the response element named
        // result, which reserveAmount casts to String.
        oper.setReturnType(new QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        // Each FaultDesc ties a fault QName to the exception class Axis instantiates, with an
        // xsd:string detail, the same single string the exception classes write in writeDetails;
        // this list mirrors the throws clause of reserveAmount.
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "UnknownEndUserException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownEndUserException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ChargeFailureException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[0] = oper;

        oper = new OperationDesc();
        oper.setName("reserveAdditionalAmount");
        param = new ParameterDesc(new QName("", "reservationIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "amount"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "decimal"), BigDecimal.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "billingText"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID means no return value is expected, so reserveAdditionalAmount discards
        // whatever invoke returns.
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ChargeFailureException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        // The reservation operations declare UnknownReservationException where reserveAmount
        // declares UnknownEndUserException, as their throws clauses do.
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "UnknownReservationException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[1] = oper;

        oper = new OperationDesc();
        oper.setName("chargeReservation");
        param = new ParameterDesc(new QName("", "reservationIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "amount"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "decimal"), BigDecimal.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("", "billingText"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // chargeReservation alone takes a fourth parameter, referenceCode, matching the
        // four-element argument array it passes to invoke.
        param = new ParameterDesc(new QName("", "referenceCode"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ChargeFailureException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "UnknownReservationException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[2] = oper;

        oper = new OperationDesc();
        oper.setName("releaseReservation");
        // releaseReservation takes only the reservation identifier and declares no
        // ChargeFailureException.
        param = new ParameterDesc(new QName("", "reservationIdentifier"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "InvalidArgumentException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "UnknownReservationException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "ServiceException"),
                "org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[3] = oper;
    }

    /**
     * Leaves cachedEndpoint null, so every operation throws NoEndPointException until an endpoint
     * is set on the stub.
     */
    public ReserveAmountChargingBindingStub() throws AxisFault {
        this(null);
    }

    /**
     * Delegates first so the service and type mappings exist before the endpoint is stored; the
     * locator uses this form, passing itself as the service.
     */
    public ReserveAmountChargingBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        // Every operation checks this field before building a Call, and createCall copies it as
        // the target address.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * A non-null service must be an Axis client Service, because it is cast to that class below to
     * set type mapping version 1.2; any other Service implementation throws ClassCastException
     * here.
     */
    public ReserveAmountChargingBindingStub(Service service) throws AxisFault {
        // A null service gets a fresh Axis client Service
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // The bean factories are stored as Class objects, so createCall registers this mapping
        // through its Class branch.
        Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        QName qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        // These four adds keep the vectors aligned at index 0; any new mapping must add to all
        // four together.
        cachedSerQNames.add(qName);
        cachedSerClasses.add(EndUserIdentifier.class);
        cachedSerFactories.add(beansf);
        cachedDeserFactories.add(beandf);
    }

    /**
     * Builds a new Call for each request and copies the stub's session, credentials, endpoint,
     * timeout, port name and properties onto it.
     */
    protected Call createCall() throws RemoteException {
        try {
            // Each request gets a new Call, and the settings below are read from the stub at that
            // moment, so a change on the stub applies to later requests only.
            Call call = super._createCall();
            // maintainSessionSet separates an explicit false from never set, so the Call keeps its
            // own default when the stub was never told.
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
            // Copies each cached property by key; the loop does nothing when none were set.
            for (keys = super.cachedProperties.keys(); keys.hasMoreElements(); ) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }

            // Type mappings are registered only once, on the first call
            synchronized (this) {
                // The lock makes the firstCall check and the registration one step, so two threads
                // making their first requests at the same time do not both register the mappings.
                if (firstCall()) {
                    // SOAP version and encoding style are set here only on the first Call; each
                    // operation method sets the SOAP version again itself.
                    call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < cachedSerFactories.size(); i++) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // An entry is either a factory class or a factory instance, and each kind
                        // uses its own registerTypeMapping overload; the constructor adds only
                        // classes.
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
            // Any failure, checked or not, is wrapped in an AxisFault with the original as its
            // cause, which callers receive as a RemoteException.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    public String reserveAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ChargeFailureException, ServiceException {
        // Checked before a Call is built, so a stub without an endpoint fails at once with
        // NoEndPointException and sends nothing.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // Binding the descriptor gives Axis the parameter names and types for encoding the
        // argument array and the fault list for decoding errors.
        call.setOperation(_operations[0]);
        // With SOAPAction use switched on, the action URI set next is sent with the request.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReserveAmountCharging#reserveAmount");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "reserveAmount"));

        // Headers and attachments added to the stub are copied onto this Call before sending;
        // response attachments are read back only after a successful invoke.
        setRequestHeaders(call);
        setAttachments(call);

        try {
            // Argument order must follow the descriptor's parameter order: endUserIdentifier,
            // amount, billingText.
            Object resp = call.invoke(new Object[]{endUserIdentifier, amount, billingText});
            // A returned RemoteException is thrown; if it is an AxisFault, the catch below handles
            // it like a server fault.
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
            try {
                // A null result passes the cast and is returned as null; for a non-String result
                // the cast fails and JavaUtils.convert is asked to turn it into a String.
                return (String) resp;
            } catch (Exception e) {
                return (String) JavaUtils.convert(resp, String.class);
            }
        } catch (AxisFault axisFaultException) {
            // A declared fault in the detail is rethrown as its typed exception
            if (axisFaultException.detail != null) {
                // InvalidArgumentException and ChargeFailureException extend AxisFault, a
                // RemoteException, so this first test already matches them; the same object is
                // rethrown with its runtime type intact, so a caller's catch for the specific
                // class still applies.
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownEndUserException) {
                    throw (UnknownEndUserException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ChargeFailureException) {
                    throw (ChargeFailureException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            // With no detail, or a detail that is not an exception tested above, the original
            // AxisFault goes to the caller unchanged.
            throw axisFaultException;
        }
    }

    public void reserveAdditionalAmount(String reservationIdentifier, BigDecimal amount, String billingText) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // Index 1 pairs with the reserveAdditionalAmount descriptor, whose fault list includes
        // UnknownReservationException.
        call.setOperation(_operations[1]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReserveAmountCharging#reserveAdditionalAmount");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "reserveAdditionalAmount"));

        setRequestHeaders(call);
        setAttachments(call);

        try {
            // Any response value is discarded; success means only that no exception was thrown.
            Object resp = call.invoke(new Object[]{reservationIdentifier, amount, billingText});
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
        } catch (AxisFault axisFaultException) {
            // A declared fault in the detail is rethrown as its typed exception
            if (axisFaultException.detail != null) {
                // Same unwrapping order as in reserveAmount, with UnknownReservationException in
                // place of UnknownEndUserException.
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ChargeFailureException) {
                    throw (ChargeFailureException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownReservationException) {
                    throw (UnknownReservationException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            throw axisFaultException;
        }
    }

    public void chargeReservation(String reservationIdentifier, BigDecimal amount, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // Index 2 is chargeReservation, the only descriptor with four parameters.
        call.setOperation(_operations[2]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReserveAmountCharging#chargeReservation");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "chargeReservation"));

        setRequestHeaders(call);
        setAttachments(call);

        try {
            // Four arguments in descriptor order, referenceCode last.
            Object resp = call.invoke(new Object[]{reservationIdentifier, amount, billingText, referenceCode});
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
        } catch (AxisFault axisFaultException) {
            // A declared fault in the detail is rethrown as its typed exception
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ChargeFailureException) {
                    throw (ChargeFailureException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownReservationException) {
                    throw (UnknownReservationException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            throw axisFaultException;
        }
    }

    public void releaseReservation(String reservationIdentifier) throws RemoteException, InvalidArgumentException, UnknownReservationException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call call = createCall();
        // Index 3 is releaseReservation; its fault list omits ChargeFailureException, as does the
        // throws clause.
        call.setOperation(_operations[3]);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("ReserveAmountCharging#releaseReservation");
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/payment", "releaseReservation"));

        setRequestHeaders(call);
        setAttachments(call);

        try {
            // Single-element array: only the reservation identifier is sent.
            Object resp = call.invoke(new Object[]{reservationIdentifier});
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
        } catch (AxisFault axisFaultException) {
            // A declared fault in the detail is rethrown as its typed exception
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw (RemoteException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw (InvalidArgumentException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof UnknownReservationException) {
                    throw (UnknownReservationException) axisFaultException.detail;
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw (ServiceException) axisFaultException.detail;
                }
            }
            // Faults without a detail, or whose detail is some other exception, reach the caller
            // as the original AxisFault.
            throw axisFaultException;
        }
    }
}
