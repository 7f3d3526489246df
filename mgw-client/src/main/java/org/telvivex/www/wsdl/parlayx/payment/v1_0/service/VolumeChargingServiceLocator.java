/*
 * Hands out client stubs for the single VolumeCharging port. Each request builds a new stub from
 * the locator's current endpoint address and port name. The typed getVolumeChargingPort methods
 * and the generic getPort lookups all lead to the same stub constructor. Both values are mutable
 * fields read only when a stub is created, so the setters affect stubs made afterwards, never ones
 * already returned.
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
 * Creates VolumeChargingBindingStub instances for the one port this service knows about.
 */
public class VolumeChargingServiceLocator extends Service implements VolumeChargingService {
    // Endpoint used by getVolumeChargingPort() and getPort(Class)
    private String VolumeChargingPort_address = "http://localhost:8080/axis/services/VolumeChargingPort";
    // Applied as the port name of every stub created here
    private String VolumeChargingPortWSDDServiceName = "VolumeChargingPort";
    /**
     * Filled lazily by getPorts with one QName; it stays null until the first getPorts call.
     */
    private HashSet ports;

    public VolumeChargingServiceLocator() {
        this.ports = null;
    }

    /**
     * Each stub later created gets this locator as its service, and with it this engine
     * configuration.
     */
    public VolumeChargingServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public VolumeChargingServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getVolumeChargingPortAddress() {
        return this.VolumeChargingPort_address;
    }

    public String getVolumeChargingPortWSDDServiceName() {
        return this.VolumeChargingPortWSDDServiceName;
    }

    public void setVolumeChargingPortWSDDServiceName(String name) {
        this.VolumeChargingPortWSDDServiceName = name;
    }

    public VolumeChargingPort getVolumeChargingPort() throws javax.xml.rpc.ServiceException {
        try {
            // The stored string is parsed on every call. A bad value given to setEndpointAddress
            // shows up only now, as a ServiceException wrapping the MalformedURLException.
            return getVolumeChargingPort(new URL(this.VolumeChargingPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public VolumeChargingPort getVolumeChargingPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Every call builds a new stub, and nothing is cached. Passing this locator makes it
            // the stub's service.
            VolumeChargingBindingStub _stub = new VolumeChargingBindingStub(portAddress, this);
            // The default is a plain string name. getPort(QName, Class) may replace it afterwards
            // with a full QName.
            _stub.setPortName(getVolumeChargingPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setVolumeChargingPortEndpointAddress(String address) {
        this.VolumeChargingPort_address = address;
    }

    /**
     * Any interface assignable to VolumeChargingPort gets a stub at the configured address; any failure
     * inside becomes a ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // A null argument makes isAssignableFrom throw NullPointerException. The catch turns
            // that into a ServiceException, as it does a malformed address or an AxisFault from
            // the stub constructor.
            if (VolumeChargingPort.class.isAssignableFrom(serviceEndpointInterface)) {
                VolumeChargingBindingStub _stub = new VolumeChargingBindingStub(new URL(this.VolumeChargingPort_address), this);
                _stub.setPortName(getVolumeChargingPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared
        String inputPortName = portName.getLocalPart();
        // A match on the local part returns the typed stub and ignores both the namespace and
        // serviceEndpointInterface. For example, a QName with any namespace and local part
        // VolumeChargingPort gets the stub at the configured address.
        if ("VolumeChargingPort".equals(inputPortName)) {
            return getVolumeChargingPort();
        }
        // Any other name still needs an interface assignable to VolumeChargingPort. The stub then
        // carries the caller's QName in place of the default port name.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "VolumeChargingService");
    }

    public Iterator getPorts() {
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/payment/v1_0/service", "VolumeChargingPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the exact local name is accepted. The address is stored unchecked and is first
        // parsed by the next getVolumeChargingPort call.
        if ("VolumeChargingPort".equals(portName)) {
            setVolumeChargingPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
