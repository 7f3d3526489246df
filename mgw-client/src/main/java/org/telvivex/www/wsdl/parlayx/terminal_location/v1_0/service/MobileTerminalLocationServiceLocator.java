/*
 * Creates and configures MobileTerminalLocationBindingStub instances, holding the endpoint address
 * and port name each new stub receives. Stubs can be requested through the dedicated getters, by
 * interface class, or by port QName, and every path builds a fresh stub with this locator as its
 * Service. Changing the address or port name affects only stubs created afterwards, because each
 * stub keeps the URL it was built with. MobileTerminalLocationPort is the only port name
 * setEndpointAddress accepts.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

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

public class MobileTerminalLocationServiceLocator extends Service implements MobileTerminalLocationService {
    /**
     * Default endpoint used by the no-argument getter and by getPort; it is parsed into a URL only
     * when a stub is created, so a bad value is reported then, not when it is set.
     */
    private String MobileTerminalLocationPort_address = "http://localhost:8080/axis/servlet/AxisServlet";
    private String MobileTerminalLocationPortWSDDServiceName = "MobileTerminalLocationPort";
    private HashSet ports;

    public MobileTerminalLocationServiceLocator() {
        this.ports = null;
    }

    public MobileTerminalLocationServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public MobileTerminalLocationServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getMobileTerminalLocationPortAddress() {
        return this.MobileTerminalLocationPort_address;
    }

    public String getMobileTerminalLocationPortWSDDServiceName() {
        return this.MobileTerminalLocationPortWSDDServiceName;
    }

    public void setMobileTerminalLocationPortWSDDServiceName(String name) {
        this.MobileTerminalLocationPortWSDDServiceName = name;
    }

    /**
     * A malformed stored address surfaces as a ServiceException wrapping the
     * MalformedURLException.
     */
    public MobileTerminalLocationPort getMobileTerminalLocationPort() throws javax.xml.rpc.ServiceException {
        try {
            return getMobileTerminalLocationPort(new URL(this.MobileTerminalLocationPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * The stub is built with this locator as its Service, so the stub constructor sets the type
     * mapping version on this locator; the port name is the current WSDD service name.
     */
    public MobileTerminalLocationPort getMobileTerminalLocationPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            MobileTerminalLocationBindingStub _stub = new MobileTerminalLocationBindingStub(portAddress, this);
            _stub.setPortName(getMobileTerminalLocationPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setMobileTerminalLocationPortEndpointAddress(String address) {
        this.MobileTerminalLocationPort_address = address;
    }

    /**
     * Returns a stub only when the requested interface is MobileTerminalLocationPort or a type
     * extending it; getPort(Remote.class), for example, ends in a ServiceException naming the
     * interface. A null interface throws inside the try and is wrapped as well.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            if (MobileTerminalLocationPort.class.isAssignableFrom(serviceEndpointInterface)) {
                MobileTerminalLocationBindingStub _stub = new MobileTerminalLocationBindingStub(new URL(this.MobileTerminalLocationPort_address), this);
                _stub.setPortName(getMobileTerminalLocationPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    /**
     * Only the local part of a given name is compared, so any namespace matches, and for the known
     * local name the interface argument is ignored. Otherwise the stub comes from
     * getPort(interface) and is renamed: QName(ns, "Other") with MobileTerminalLocationPort.class
     * yields a stub whose port name is Other.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("MobileTerminalLocationPort".equals(inputPortName)) {
            return getMobileTerminalLocationPort();
        }
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location/v1_0/service", "MobileTerminalLocationService");
    }

    /**
     * Built on first use and reused afterwards; the set holds the one service port.
     */
    public Iterator getPorts() {
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/terminal_location/v1_0/service", "MobileTerminalLocationPort"));
        }
        return this.ports.iterator();
    }

    /**
     * Port names are matched exactly and case-sensitively; an unknown name leaves the address
     * unchanged and throws.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        if ("MobileTerminalLocationPort".equals(portName)) {
            setMobileTerminalLocationPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    /**
     * Only the local part is used, so a null QName throws NullPointerException.
     */
    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
