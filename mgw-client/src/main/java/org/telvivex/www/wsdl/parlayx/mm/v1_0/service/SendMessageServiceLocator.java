/*
 * Produces client stubs for the send-message service and its single port. Two mutable fields, the
 * endpoint address and the WSDD service name, are read each time a SendMessageBindingStub is
 * built, so they must be set before the stub is requested. A stub already handed out keeps the URL
 * it was given. The JAX-RPC Service methods getPort, getPorts and setEndpointAddress resolve to
 * the same fields and factory by comparing the local name "SendMessagePort".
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
 * Creates SendMessageBindingStub instances for the one port this service knows about.
 */
public class SendMessageServiceLocator extends Service implements SendMessageService {
    /**
     * Endpoint used by getSendMessagePort() and getPort(Class).
     */
    private String SendMessagePort_address = "http://localhost:8080/axis/services/SendMessagePort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String SendMessagePortWSDDServiceName = "SendMessagePort";
    /**
     * Null until the first getPorts call fills it.
     */
    private HashSet ports;

    /**
     * Each constructor picks how the Axis base Service is initialized and leaves the port set for
     * getPorts to build.
     */
    public SendMessageServiceLocator() {
        this.ports = null;
    }

    public SendMessageServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public SendMessageServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getSendMessagePortAddress() {
        return this.SendMessagePort_address;
    }

    public String getSendMessagePortWSDDServiceName() {
        return this.SendMessagePortWSDDServiceName;
    }

    public void setSendMessagePortWSDDServiceName(String name) {
        this.SendMessagePortWSDDServiceName = name;
    }

    public SendMessagePort getSendMessagePort() throws javax.xml.rpc.ServiceException {
        try {
            // A malformed address string is reported as a javax.xml.rpc.ServiceException around
            // the MalformedURLException.
            return getSendMessagePort(new URL(this.SendMessagePort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public SendMessagePort getSendMessagePort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Each call builds a separate stub. Its port name is copied from the WSDD service name
            // field, so later renames do not touch it.
            SendMessageBindingStub _stub = new SendMessageBindingStub(portAddress, this);
            _stub.setPortName(getSendMessagePortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setSendMessagePortEndpointAddress(String address) {
        // Read by getSendMessagePort() and getPort(Class) only when they next build a stub.
        this.SendMessagePort_address = address;
    }

    /**
     * Any interface assignable to SendMessagePort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Catching Throwable below also turns a malformed address or a null class argument
            // into a ServiceException.
            if (SendMessagePort.class.isAssignableFrom(serviceEndpointInterface)) {
                SendMessageBindingStub _stub = new SendMessageBindingStub(new URL(this.SendMessagePort_address), this);
                _stub.setPortName(getSendMessagePortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the class is not one SendMessagePort is assignable from.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // The class argument is not consulted when the local name matches.
        if ("SendMessagePort".equals(inputPortName)) {
            return getSendMessagePort();
        }
        // For any other name the class decides the stub, and the given QName then replaces its
        // port name.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/mm/v1_0/service", "SendMessageService");
    }

    public Iterator getPorts() {
        // Filled once with one QName in the service namespace; later calls iterate the same set.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/mm/v1_0/service", "SendMessagePort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Names are compared exactly. Anything else throws, with the name appended directly after
        // "Port".
        if ("SendMessagePort".equals(portName)) {
            setSendMessagePortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The namespace is dropped before matching, and portName must not be null.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
