/*
 * Hands out client stubs for the single ReceiveSms port. Each stub is built on request from the
 * locator's current endpoint address and port name. The typed getReceiveSmsPort methods and both
 * getPort lookups end in the same stub constructor. The address and name fields are read only when
 * a stub is created, so changing them leaves stubs already returned unaffected.
 */
package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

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
 * Creates ReceiveSmsBindingStub instances for the one port this service knows about.
 */
public class ReceiveSmsServiceLocator extends Service implements ReceiveSmsService {
    /**
     * Read by getReceiveSmsPort() and getPort(Class), and replaced by setEndpointAddress; it is
     * not checked until it is parsed.
     */
    private String ReceiveSmsPort_address = "http://localhost:8080/axis/services/ReceiveSmsPort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String ReceiveSmsPortWSDDServiceName = "ReceiveSmsPort";
    /**
     * Stays null until the first getPorts call fills it.
     */
    private HashSet ports;

    public ReceiveSmsServiceLocator() {
        this.ports = null;
    }

    public ReceiveSmsServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public ReceiveSmsServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        // The Axis Service base reads the WSDL at wsdlLoc for service sName, and its failures
        // surface as the declared ServiceException.
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getReceiveSmsPortAddress() {
        return this.ReceiveSmsPort_address;
    }

    public String getReceiveSmsPortWSDDServiceName() {
        return this.ReceiveSmsPortWSDDServiceName;
    }

    public void setReceiveSmsPortWSDDServiceName(String name) {
        this.ReceiveSmsPortWSDDServiceName = name;
    }

    public ReceiveSmsPort getReceiveSmsPort() throws javax.xml.rpc.ServiceException {
        try {
            // A malformed stored address is detected only here and comes back as a
            // ServiceException wrapping the MalformedURLException.
            return getReceiveSmsPort(new URL(this.ReceiveSmsPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public ReceiveSmsPort getReceiveSmsPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // A new stub on every call, with this locator as its service.
            ReceiveSmsBindingStub _stub = new ReceiveSmsBindingStub(portAddress, this);
            _stub.setPortName(getReceiveSmsPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setReceiveSmsPortEndpointAddress(String address) {
        this.ReceiveSmsPort_address = address;
    }

    /**
     * Any interface assignable to ReceiveSmsPort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // A null interface makes isAssignableFrom throw NullPointerException. The catch wraps
            // that in a ServiceException, as it does URL and stub-construction failures.
            if (ReceiveSmsPort.class.isAssignableFrom(serviceEndpointInterface)) {
                ReceiveSmsBindingStub _stub = new ReceiveSmsBindingStub(new URL(this.ReceiveSmsPort_address), this);
                _stub.setPortName(getReceiveSmsPortWSDDServiceName());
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
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // The local part alone decides: any namespace with local name ReceiveSmsPort gets the
        // typed stub, and serviceEndpointInterface is then ignored.
        if ("ReceiveSmsPort".equals(inputPortName)) {
            return getReceiveSmsPort();
        }
        // For other names the interface must still be assignable to ReceiveSmsPort. The returned
        // stub's default port name is replaced by the caller's QName.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/sms/v1_0/service", "ReceiveSmsService");
    }

    public Iterator getPorts() {
        // Built once; later calls return a fresh iterator over the same one-element set.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/sms/v1_0/service", "ReceiveSmsPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // The comparison is exact and case-sensitive. Stubs already created keep the address they
        // were built with.
        if ("ReceiveSmsPort".equals(portName)) {
            setReceiveSmsPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The namespace is dropped, so only the local part has to match.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
