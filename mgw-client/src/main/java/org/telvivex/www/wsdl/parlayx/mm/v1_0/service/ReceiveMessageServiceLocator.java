/*
 * Hands out client stubs for the receive-message service, which has exactly one port. Callers can
 * set the endpoint address and the port name first. Each factory method reads those two fields at
 * the moment it builds a new ReceiveMessageBindingStub, so changes affect only stubs created
 * afterwards. The generic JAX-RPC lookups getPort, getPorts and setEndpointAddress route to the
 * same fields and factory by matching the local port name "ReceiveMessagePort".
 */
package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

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
 * Creates ReceiveMessageBindingStub instances for the one port this service knows about.
 */
public class ReceiveMessageServiceLocator extends Service implements ReceiveMessageService {
    /**
     * Endpoint used by getReceiveMessagePort() and getPort(Class).
     */
    private String ReceiveMessagePort_address = "http://localhost:8080/axis/services/ReceiveMessagePort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String ReceiveMessagePortWSDDServiceName = "ReceiveMessagePort";
    /**
     * Built lazily by getPorts; every constructor leaves it null.
     */
    private HashSet ports;

    /**
     * The three constructors differ only in how the Axis base Service is initialized: default,
     * from an engine configuration, or from a WSDL location and service name.
     */
    public ReceiveMessageServiceLocator() {
        this.ports = null;
    }

    public ReceiveMessageServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public ReceiveMessageServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getReceiveMessagePortAddress() {
        return this.ReceiveMessagePort_address;
    }

    public String getReceiveMessagePortWSDDServiceName() {
        return this.ReceiveMessagePortWSDDServiceName;
    }

    public void setReceiveMessagePortWSDDServiceName(String name) {
        this.ReceiveMessagePortWSDDServiceName = name;
    }

    /**
     * An address string that is not a valid URL surfaces as a javax.xml.rpc.ServiceException
     * wrapping the MalformedURLException.
     */
    public ReceiveMessagePort getReceiveMessagePort() throws javax.xml.rpc.ServiceException {
        try {
            return getReceiveMessagePort(new URL(this.ReceiveMessagePort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public ReceiveMessagePort getReceiveMessagePort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // A new stub is built on every call, and an AxisFault from its constructor is rethrown
            // as a ServiceException.
            ReceiveMessageBindingStub _stub = new ReceiveMessageBindingStub(portAddress, this);
            _stub.setPortName(getReceiveMessagePortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Stubs already handed out keep the URL they were built with; only later factory calls read
     * the new value.
     */
    public void setReceiveMessagePortEndpointAddress(String address) {
        this.ReceiveMessagePort_address = address;
    }

    /**
     * Any interface assignable to ReceiveMessagePort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Failures in here are all wrapped by the catch below, such as a malformed address, a
            // stub constructor fault, or a null class, for which isAssignableFrom throws
            // NullPointerException.
            if (ReceiveMessagePort.class.isAssignableFrom(serviceEndpointInterface)) {
                ReceiveMessageBindingStub _stub = new ReceiveMessageBindingStub(new URL(this.ReceiveMessagePort_address), this);
                _stub.setPortName(getReceiveMessagePortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for a class that ReceiveMessagePort is not assignable from.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // A matching name ignores the class argument and returns the default stub.
        if ("ReceiveMessagePort".equals(inputPortName)) {
            return getReceiveMessagePort();
        }
        // Other names fall back to the class lookup and then overwrite the port name with the full
        // QName. For example, QName("urn:a", "Other") with ReceiveMessagePort.class yields a stub
        // whose port name is that QName rather than the WSDD service name.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        // A new QName is built per call; its namespace is the same one getPorts uses.
        return new QName("http://www.telvivex.org/wsdl/parlayx/mm/v1_0/service", "ReceiveMessageService");
    }

    public Iterator getPorts() {
        // The set holds a single QName; later calls reuse it instead of rebuilding.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/mm/v1_0/service", "ReceiveMessagePort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Exact, case-sensitive match. The error text has no separator, so portName "Foo" gives
        // "... Unknown PortFoo".
        if ("ReceiveMessagePort".equals(portName)) {
            setReceiveMessagePortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so any namespace is accepted; a null portName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
