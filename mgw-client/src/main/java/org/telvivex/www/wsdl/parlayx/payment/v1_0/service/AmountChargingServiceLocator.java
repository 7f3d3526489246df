/*
 * Hands out AmountChargingBindingStub clients for the single AmountChargingPort, each bound to an
 * endpoint URL and to this locator as its Axis service. getAmountChargingPort() and getPort(Class)
 * read the address held in AmountChargingPort_address, which setEndpointAddress or
 * setAmountChargingPortEndpointAddress replace, so a change affects only stubs made afterwards,
 * since each stub gets its own URL. Every stub made through getAmountChargingPort or
 * getPort(Class) takes the current WSDD service name as its port name. Lookups by QName or port
 * string compare only the local part "AmountChargingPort"; anything else is refused with a
 * ServiceException, except in getPort(QName, Class), which falls back to matching by interface.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Creates AmountChargingBindingStub instances for the one port this service knows about.
 */
public class AmountChargingServiceLocator extends Service implements AmountChargingService {
    // Endpoint used by getAmountChargingPort() and getPort(Class)
    private String AmountChargingPort_address = "http://localhost:8080/axis/services/AmountChargingPort";
    // Applied as the port name of every stub created here
    private String AmountChargingPortWSDDServiceName = "AmountChargingPort";
    /**
     * Filled lazily by getPorts and then reused; every constructor leaves it null so the first
     * getPorts call builds it.
     */
    private HashSet ports;

    public AmountChargingServiceLocator() {
        this.ports = null;
    }

    public AmountChargingServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public AmountChargingServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getAmountChargingPortAddress() {
        return this.AmountChargingPort_address;
    }

    public String getAmountChargingPortWSDDServiceName() {
        return this.AmountChargingPortWSDDServiceName;
    }

    public void setAmountChargingPortWSDDServiceName(String name) {
        this.AmountChargingPortWSDDServiceName = name;
    }

    public AmountChargingPort getAmountChargingPort() throws javax.xml.rpc.ServiceException {
        try {
            // The stored string is parsed only here, so a malformed address set earlier surfaces
            // now as a ServiceException wrapping the MalformedURLException.
            return getAmountChargingPort(new URL(this.AmountChargingPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public AmountChargingPort getAmountChargingPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault from the stub constructor is rewrapped below, so callers see only
            // javax.xml.rpc.ServiceException.
            AmountChargingBindingStub _stub = new AmountChargingBindingStub(portAddress, this);
            _stub.setPortName(getAmountChargingPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setAmountChargingPortEndpointAddress(String address) {
        this.AmountChargingPort_address = address;
    }

    /**
     * Any interface assignable to AmountChargingPort gets a stub at the configured address; any failure
     * inside becomes a ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom throws NullPointerException for a null argument; the catch turns
            // that, a malformed address or a stub failure into a ServiceException.
            if (AmountChargingPort.class.isAssignableFrom(serviceEndpointInterface)) {
                AmountChargingBindingStub _stub = new AmountChargingBindingStub(new URL(this.AmountChargingPort_address), this);
                _stub.setPortName(getAmountChargingPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is not assignable to AmountChargingPort.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared
        String inputPortName = portName.getLocalPart();
        // A matching local name returns the default-addressed stub whatever
        // serviceEndpointInterface is.
        if ("AmountChargingPort".equals(inputPortName)) {
            return getAmountChargingPort();
        }
        // Otherwise the interface decides; the returned stub then carries the caller's full QName
        // as port name, replacing the WSDD name set in getPort(Class).
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "AmountChargingService");
    }

    public Iterator getPorts() {
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "AmountChargingPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Exact, case-sensitive match; a null portName fails equals and reaches the exception.
        if ("AmountChargingPort".equals(portName)) {
            setAmountChargingPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // A null portName throws NullPointerException here rather than a ServiceException.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
