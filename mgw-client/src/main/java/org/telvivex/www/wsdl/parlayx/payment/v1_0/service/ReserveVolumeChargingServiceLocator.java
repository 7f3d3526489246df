/*
 * Hands out client stubs for the reserve-volume charging port and keeps the default address and
 * the port name that new stubs receive. Every getter builds a new ReserveVolumeChargingBindingStub
 * with this locator as its service. Changes made through
 * setReserveVolumeChargingPortEndpointAddress, setEndpointAddress or
 * setReserveVolumeChargingPortWSDDServiceName therefore reach only stubs created afterwards.
 * getPort resolves a request by port local name first and by interface otherwise, and getPorts
 * reports the single port QName, building its set on first use. Construction errors, such as a
 * malformed address string, surface as javax.xml.rpc.ServiceException.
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
 * Creates ReserveVolumeChargingBindingStub instances for the one port this service knows about.
 */
public class ReserveVolumeChargingServiceLocator extends Service implements ReserveVolumeChargingService {
    // Endpoint used by getReserveVolumeChargingPort() and getPort(Class)
    private String ReserveVolumeChargingPort_address = "http://localhost:8080/axis/services/ReserveVolumeChargingPort";
    // Applied as the port name of every stub created here
    private String ReserveVolumeChargingPortWSDDServiceName = "ReserveVolumeChargingPort";
    /**
     * Set of port QNames returned by getPorts; it stays null until the first getPorts call fills
     * it with one entry.
     */
    private HashSet ports;

    public ReserveVolumeChargingServiceLocator() {
        this.ports = null;
    }

    public ReserveVolumeChargingServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public ReserveVolumeChargingServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        // Passes the WSDL location and service name to the Axis Service base; ports still starts
        // null and is built lazily.
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getReserveVolumeChargingPortAddress() {
        return this.ReserveVolumeChargingPort_address;
    }

    public String getReserveVolumeChargingPortWSDDServiceName() {
        return this.ReserveVolumeChargingPortWSDDServiceName;
    }

    public void setReserveVolumeChargingPortWSDDServiceName(String name) {
        this.ReserveVolumeChargingPortWSDDServiceName = name;
    }

    public ReserveVolumeChargingPort getReserveVolumeChargingPort() throws javax.xml.rpc.ServiceException {
        try {
            // The stored address string is parsed on every call, so a badly formed address fails
            // here, wrapped in ServiceException, not when it was set.
            return getReserveVolumeChargingPort(new URL(this.ReserveVolumeChargingPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public ReserveVolumeChargingPort getReserveVolumeChargingPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // The stub is bound to the supplied URL, not to the stored address, and gets this
            // locator as its service.
            ReserveVolumeChargingBindingStub _stub = new ReserveVolumeChargingBindingStub(portAddress, this);
            // The port name is read at creation time, so renaming the port later leaves stubs
            // already handed out unchanged.
            _stub.setPortName(getReserveVolumeChargingPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setReserveVolumeChargingPortEndpointAddress(String address) {
        this.ReserveVolumeChargingPort_address = address;
    }

    /**
     * Any interface assignable to ReserveVolumeChargingPort gets a stub at the configured address; any failure
     * inside becomes a ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Passing Remote.class, a supertype of ReserveVolumeChargingPort, does not match and
            // reaches the exception below. A null argument throws NullPointerException here, which
            // the catch turns into ServiceException.
            if (ReserveVolumeChargingPort.class.isAssignableFrom(serviceEndpointInterface)) {
                ReserveVolumeChargingBindingStub _stub = new ReserveVolumeChargingBindingStub(new URL(this.ReserveVolumeChargingPort_address), this);
                _stub.setPortName(getReserveVolumeChargingPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            // URL parsing failures and stub construction failures are both wrapped, each kept as
            // the cause.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface did not match; the message names the requested
        // interface.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            // A null port name falls back to matching by interface alone.
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared
        String inputPortName = portName.getLocalPart();
        // On a match the interface argument is ignored and the stub gets the stored address and
        // port name, whatever namespace the QName has.
        if ("ReserveVolumeChargingPort".equals(inputPortName)) {
            return getReserveVolumeChargingPort();
        }
        // For any other local name the stub is chosen by interface and then renamed to the given
        // QName. For example, ReserveVolumeChargingPort.class with a port named Other gives a
        // normal stub whose port name is Other.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "ReserveVolumeChargingService");
    }

    public Iterator getPorts() {
        // Built once and kept; later calls return a fresh iterator over the same one-element set.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "ReserveVolumeChargingPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the exact port name string matches. The address is stored unparsed, so a malformed
        // value fails only when a stub is next requested without an explicit URL.
        if ("ReserveVolumeChargingPort".equals(portName)) {
            setReserveVolumeChargingPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so a QName in any namespace whose local name is
        // ReserveVolumeChargingPort sets the address; a null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
