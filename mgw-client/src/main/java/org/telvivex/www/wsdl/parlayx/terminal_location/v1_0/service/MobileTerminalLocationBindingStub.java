/*
 * Client proxy for one remote SOAP operation, getLocation, which sends two EndUserIdentifier
 * values and a LocationAccuracy and returns a LocationInfo. A static block describes the operation
 * once for the class. Each constructor records which serializer and deserializer factories handle
 * each of the three schema types. Every getLocation call builds a fresh Call through createCall,
 * which copies the stub's cached settings onto it and registers the type mappings the first time.
 * An endpoint must be set before getLocation is called.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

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
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;

public class MobileTerminalLocationBindingStub extends Stub implements MobileTerminalLocationPort {
    /**
     * cachedSerClasses, cachedSerQNames, cachedSerFactories and cachedDeserFactories are read
     * together by index: entry i of each describes one type mapping, so they must always be
     * appended in step.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();
    /**
     * Shared by every instance and filled once by the static initializer; index 0 holds the
     * getLocation description that getLocation hands to its Call.
     */
    static org.apache.axis.description.OperationDesc[] _operations = new org.apache.axis.description.OperationDesc[1];

    static {
        _initOperationDesc1();
    }

    /**
     * Builds the getLocation description: three inbound parameters, the return type and element
     * name, RPC/encoded style, and four faults whose detail is read as an xsd:string and mapped to
     * the named exception classes.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getLocation");
        // Parameter order here must match the Object array passed to invoke in getLocation:
        // endUser, then requester, then accuracy. The two trailing false flags keep the parameter
        // out of the request and response SOAP headers.
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new QName("", "endUser"), org.apache.axis.description.ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"), EndUserIdentifier.class, false, false));
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new QName("", "requester"), org.apache.axis.description.ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier"), EndUserIdentifier.class, false, false));
        oper.addParameter(new org.apache.axis.description.ParameterDesc(new QName("", "accuracy"), org.apache.axis.description.ParameterDesc.IN, new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationAccuracy"), LocationAccuracy.class, false, false));
        oper.setReturnType(new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationInfo"));
        oper.setReturnClass(LocationInfo.class);
        oper.setReturnQName(new QName("", "result"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        oper.addFault(new org.apache.axis.description.FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location", "InvalidArgumentException"), "org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.InvalidArgumentException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new org.apache.axis.description.FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location", "UnknownEndUserException"), "org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.UnknownEndUserException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new org.apache.axis.description.FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location", "PolicyException"), "org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.PolicyException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        oper.addFault(new org.apache.axis.description.FaultDesc(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location", "ServiceException"), "org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.ServiceException", new QName("http://www.w3.org/2001/XMLSchema", "string"), false));
        _operations[0] = oper;
    }

    /**
     * Passing null makes the Service constructor create a new Axis client Service; no endpoint is
     * set, so getLocation throws NoEndPointException until one is supplied.
     */
    public MobileTerminalLocationBindingStub() throws AxisFault {
        this(null);
    }

    /**
     * The endpoint is assigned after this(service) because that call must come first in a
     * constructor; the URL is stored as given and not checked here.
     */
    public MobileTerminalLocationBindingStub(URL endpointURL, Service service) throws AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    public MobileTerminalLocationBindingStub(Service service) throws AxisFault {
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
        Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
        Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
        Class simplelistsf = org.apache.axis.encoding.ser.SimpleListSerializerFactory.class;
        Class simplelistdf = org.apache.axis.encoding.ser.SimpleListDeserializerFactory.class;
        // EndUserIdentifier and LocationInfo both use the bean factories (beansf, beandf).
        // LocationAccuracy uses the enum factories (enumsf, enumdf).
        QName qName = new QName("http://www.telvivex.org/schema/parlayx/common/v1_0", "EndUserIdentifier");
        // Each block appends one entry to all four lists at the same index; createCall walks them
        // by index, so an entry added to only some lists would pair a class with the wrong factory
        // or run past a list's end.
        this.cachedSerQNames.add(qName);
        this.cachedSerClasses.add(EndUserIdentifier.class);
        this.cachedSerFactories.add(beansf);
        this.cachedDeserFactories.add(beandf);
        qName = new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationAccuracy");
        this.cachedSerQNames.add(qName);
        this.cachedSerClasses.add(LocationAccuracy.class);
        this.cachedSerFactories.add(enumsf);
        this.cachedDeserFactories.add(enumdf);
        qName = new QName("http://www.telvivex.org/schema/parlayx/terminal_location/v1_0", "LocationInfo");
        this.cachedSerQNames.add(qName);
        this.cachedSerClasses.add(LocationInfo.class);
        this.cachedSerFactories.add(beansf);
        this.cachedDeserFactories.add(beandf);
    }

    /**
     * Runs once per invocation, so each request gets its own Call; stub settings and properties
     * changed after construction still take effect, because they are copied from the cached fields
     * every time.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // SOAP version, encoding style and type mappings are applied only while firstCall()
            // reports true; the lock stops two threads from both taking that branch at once.
            synchronized (this) {
                if (firstCall()) {
                    _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
                    _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    for (int i = 0; i < this.cachedSerFactories.size(); i++) {
                        Class cls = (Class) this.cachedSerClasses.get(i);
                        QName qName = (QName) this.cachedSerQNames.get(i);
                        Object obj = this.cachedSerFactories.get(i);
                        // The element's runtime type picks the registerTypeMapping overload: a
                        // Class is passed as a factory class, a SerializerFactory as a factory
                        // object.
                        if (obj instanceof Class) {
                            _call.registerTypeMapping(cls, qName, (Class) this.cachedSerFactories.get(i), (Class) this.cachedDeserFactories.get(i), false);
                        } else if (obj instanceof SerializerFactory) {
                            _call.registerTypeMapping(cls, qName, (org.apache.axis.encoding.SerializerFactory) this.cachedSerFactories.get(i), (DeserializerFactory) this.cachedDeserFactories.get(i), false);
                        }
                    }
                }
            }
            return _call;
        } catch (Throwable t) {
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Sends one RPC request and returns the decoded LocationInfo; the endpoint check comes first
     * so no Call is built when there is nowhere to send it.
     */
    public LocationInfo getLocation(EndUserIdentifier endUser, EndUserIdentifier requester, LocationAccuracy accuracy) throws RemoteException, InvalidArgumentException, UnknownEndUserException, PolicyException, ServiceException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("MobileTerminalLocation#getLocation");
        // SOAP 1.1 is set again because createCall sets it only on the first call; later Calls get
        // it from this line alone.
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location", "getLocation"));
        setRequestHeaders(_call);
        setAttachments(_call);
        try {
            Object _resp = _call.invoke(new Object[]{endUser, requester, accuracy});
            // invoke can return a RemoteException as a value instead of throwing it, so it is
            // rethrown here.
            if (_resp instanceof RemoteException) {
                throw ((RemoteException) _resp);
            }
            // Response attachments are moved onto the stub only after a non-exception result.
            extractAttachments(_call);
            // The direct cast covers the usual case, and a null response simply returns null; if
            // the deserialized value is some other type, JavaUtils.convert is asked to turn it
            // into a LocationInfo.
            try {
                return (LocationInfo) _resp;
            } catch (Exception e) {
                return (LocationInfo) JavaUtils.convert(_resp, LocationInfo.class);
            }
        } catch (AxisFault axisFaultException) {
            if (axisFaultException.detail != null) {
                if (axisFaultException.detail instanceof RemoteException) {
                    throw ((RemoteException) axisFaultException.detail);
                }
                if (axisFaultException.detail instanceof InvalidArgumentException) {
                    throw ((InvalidArgumentException) axisFaultException.detail);
                }
                if (axisFaultException.detail instanceof UnknownEndUserException) {
                    throw ((UnknownEndUserException) axisFaultException.detail);
                }
                if (axisFaultException.detail instanceof PolicyException) {
                    throw ((PolicyException) axisFaultException.detail);
                }
                if (axisFaultException.detail instanceof ServiceException) {
                    throw ((ServiceException) axisFaultException.detail);
                }
            }
            throw axisFaultException;
        }
    }
}
