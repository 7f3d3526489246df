/*
 * Hands out ReserveAmountChargingBindingStub clients for a single port, whose endpoint address and
 * port name are kept in two mutable fields. getReserveAmountChargingPort() parses the stored
 * address and delegates to the URL overload, which builds the stub and sets its port name.
 * getPort(Class) and getPort(QName, Class) reach the same kind of stub by interface type or by
 * port name. Each stub gets a URL parsed at creation, so setEndpointAddress affects only stubs
 * created afterwards. Failures while building a stub surface as javax.xml.rpc.ServiceException.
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
 * Creates ReserveAmountChargingBindingStub instances for the one port this service knows about.
 */
public class ReserveAmountChargingServiceLocator extends Service implements ReserveAmountChargingService {
    // Endpoint used by getReserveAmountChargingPort() and getPort(Class)
    private String ReserveAmountChargingPort_address = "http://localhost:8080/axis/services/ReserveAmountChargingPort";
    // Applied as the port name of every stub created here
    private String ReserveAmountChargingPortWSDDServiceName = "ReserveAmountChargingPort";
    /**
     * Set of port QNames; every constructor leaves it null, and the first getPorts call fills it.
     */
    private HashSet ports;

    /**
     * Each constructor only passes its arguments to the Axis Service base, and the address and
     * port name fields keep their defaults.
     */
    public ReserveAmountChargingServiceLocator() {
        this.ports = null;
    }

    public ReserveAmountChargingServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public ReserveAmountChargingServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getReserveAmountChargingPortAddress() {
        return this.ReserveAmountChargingPort_address;
    }

    public String getReserveAmountChargingPortWSDDServiceName() {
        return this.ReserveAmountChargingPortWSDDServiceName;
    }

    public void setReserveAmountChargingPortWSDDServiceName(String name) {
        this.ReserveAmountChargingPortWSDDServiceName = name;
    }

    public ReserveAmountChargingPort getReserveAmountChargingPort() throws javax.xml.rpc.ServiceException {
        try {
            // A fresh URL is parsed from the stored string on each call, and a malformed string
            // surfaces as a ServiceException.
            return getReserveAmountChargingPort(new URL(this.ReserveAmountChargingPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public ReserveAmountChargingPort getReserveAmountChargingPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // The stub receives this locator as its Service, and an AxisFault from its constructor
            // is rewrapped below.
            ReserveAmountChargingBindingStub _stub = new ReserveAmountChargingBindingStub(portAddress, this);
            // The name is read through the getter, so a name set with
            // setReserveAmountChargingPortWSDDServiceName is used by stubs created later.
            _stub.setPortName(getReserveAmountChargingPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setReserveAmountChargingPortEndpointAddress(String address) {
        this.ReserveAmountChargingPort_address = address;
    }

    /**
     * Any interface assignable to ReserveAmountChargingPort gets a stub at the configured address; any failure
     * inside becomes a ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // isAssignableFrom accepts ReserveAmountChargingPort itself and any interface
            // extending it; a null argument makes this test throw, and the catch turns that into a
            // ServiceException.
            if (ReserveAmountChargingPort.class.isAssignableFrom(serviceEndpointInterface)) {
                ReserveAmountChargingBindingStub _stub = new ReserveAmountChargingBindingStub(new URL(this.ReserveAmountChargingPort_address), this);
                _stub.setPortName(getReserveAmountChargingPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface did not match, because each failure inside the try has
        // already been rethrown.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared
        String inputPortName = portName.getLocalPart();
        // A matching name returns the default stub whatever serviceEndpointInterface is, and that
        // stub keeps the WSDD service name as its port name rather than the QName passed in.
        if ("ReserveAmountChargingPort".equals(inputPortName)) {
            return getReserveAmountChargingPort();
        }
        // Any other name still needs an assignable interface, otherwise getPort throws before the
        // cast; the stub's port name is then replaced by the full QName given.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "ReserveAmountChargingService");
    }

    public Iterator getPorts() {
        // Built once and reused, so every iterator walks the same single-entry set.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "ReserveAmountChargingPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Matching is exact and case-sensitive against the one known port name; any other value,
        // including null, throws.
        if ("ReserveAmountChargingPort".equals(portName)) {
            setReserveAmountChargingPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so the namespace is ignored; portName must not be
        // null.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
