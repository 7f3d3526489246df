/*
 * Builds SendSmsBindingStub clients for a single port named SendSmsPort. The endpoint address and
 * WSDD port name are mutable instance fields, and every stub creation reads them at the moment it
 * runs. So changes made through the setters or setEndpointAddress apply only to stubs requested
 * afterwards. The getPort overloads all end in the same stub construction, and getPorts lazily
 * builds a one-element set of port QNames.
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
 * Creates SendSmsBindingStub instances for the one port this service knows about.
 */
public class SendSmsServiceLocator extends Service implements SendSmsService {
    /**
     * This is the default endpoint used by getSendSmsPort() and getPort(Class) until a setter
     * replaces it. It must parse as a URL or those calls throw ServiceException.
     */
    private String SendSmsPort_address = "http://localhost:8080/axis/services/SendSmsPort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String SendSmsPortWSDDServiceName = "SendSmsPort";
    /**
     * Stays null until the first getPorts call fills it, and each constructor sets it to null
     * explicitly.
     */
    private HashSet ports;

    public SendSmsServiceLocator() {
        this.ports = null;
    }

    public SendSmsServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    /**
     * The WSDL location and service name go to the Axis Service. Stub creation here still uses the
     * address field, not anything read from that WSDL.
     */
    public SendSmsServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getSendSmsPortAddress() {
        return this.SendSmsPort_address;
    }

    public String getSendSmsPortWSDDServiceName() {
        return this.SendSmsPortWSDDServiceName;
    }

    public void setSendSmsPortWSDDServiceName(String name) {
        this.SendSmsPortWSDDServiceName = name;
    }

    public SendSmsPort getSendSmsPort() throws javax.xml.rpc.ServiceException {
        try {
            // A malformed stored address surfaces as a ServiceException that wraps the
            // MalformedURLException.
            return getSendSmsPort(new URL(this.SendSmsPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public SendSmsPort getSendSmsPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SendSmsBindingStub _stub = new SendSmsBindingStub(portAddress, this);
            // The port name comes from the current WSDD name field, so
            // setSendSmsPortWSDDServiceName only affects stubs made after it.
            _stub.setPortName(getSendSmsPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setSendSmsPortEndpointAddress(String address) {
        this.SendSmsPort_address = address;
    }

    /**
     * Any interface assignable to SendSmsPort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Catching Throwable turns a bad stored address, or any failure while building the stub,
        // into a ServiceException.
        try {
            // isAssignableFrom accepts SendSmsPort itself and any interface extending it.
            if (SendSmsPort.class.isAssignableFrom(serviceEndpointInterface)) {
                SendSmsBindingStub _stub = new SendSmsBindingStub(new URL(this.SendSmsPort_address), this);
                _stub.setPortName(getSendSmsPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the choice falls back to the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // A matching local name ignores the interface argument entirely and returns a stub at the
        // stored address.
        if ("SendSmsPort".equals(inputPortName)) {
            return getSendSmsPort();
        }
        // Any other name still needs a SendSmsPort-compatible interface. The stub then carries the
        // caller's full QName as its port name instead of the WSDD name.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://www.telvivex.org/wsdl/parlayx/sms/v1_0/service", "SendSmsService");
    }

    public Iterator getPorts() {
        // The set is filled on first use and the same set is reused by later calls.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://www.telvivex.org/wsdl/parlayx/sms/v1_0/service", "SendSmsPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // The match is exact and case-sensitive; any other name, including null, throws.
        if ("SendSmsPort".equals(portName)) {
            setSendSmsPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so the QName's namespace is ignored. A null QName
        // throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
