/*
 * Builds Apache Axis stubs for the single SendMessageExtensionPort, using an endpoint address and
 * a port name that each locator holds and that can be changed. The lookups that take no URL,
 * getSendMessageExtensionPort() and getPort(Class), read the address field at call time, so
 * setEndpointAddress must run before them to take effect. Stubs already made keep their address.
 * Port names are matched by local part only, and getPorts reports one fixed QName.
 */
package hr.obnenex.wsdl.parlayx.mm.v1_0.service;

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
 * Creates SendMessageExtensionBindingStub instances for the one port this service knows about.
 */
public class SendMessageExtensionServiceLocator extends Service implements SendMessageExtensionService {
    /**
     * Endpoint used by getSendMessageExtensionPort() and getPort(Class).
     */
    private String SendMessageExtensionPort_address = "http://localhost:8080/axis/services/SendMessageExtensionPort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String SendMessageExtensionPortWSDDServiceName = "SendMessageExtensionPort";
    /**
     * Filled lazily by getPorts, and null until then.
     */
    private HashSet ports;

    public SendMessageExtensionServiceLocator() {
        this.ports = null;
    }

    public SendMessageExtensionServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public SendMessageExtensionServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getSendMessageExtensionPortAddress() {
        return this.SendMessageExtensionPort_address;
    }

    public String getSendMessageExtensionPortWSDDServiceName() {
        return this.SendMessageExtensionPortWSDDServiceName;
    }

    public void setSendMessageExtensionPortWSDDServiceName(String name) {
        this.SendMessageExtensionPortWSDDServiceName = name;
    }

    public SendMessageExtensionPort getSendMessageExtensionPort() throws javax.xml.rpc.ServiceException {
        try {
            // A stored address that is malformed surfaces as a ServiceException wrapping the
            // MalformedURLException.
            return getSendMessageExtensionPort(new URL(this.SendMessageExtensionPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public SendMessageExtensionPort getSendMessageExtensionPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SendMessageExtensionBindingStub _stub = new SendMessageExtensionBindingStub(portAddress, this);
            // The stub takes the current WSDD service name, so a later
            // setSendMessageExtensionPortWSDDServiceName affects only stubs made after it.
            _stub.setPortName(getSendMessageExtensionPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setSendMessageExtensionPortEndpointAddress(String address) {
        this.SendMessageExtensionPort_address = address;
    }

    /**
     * Any interface assignable to SendMessageExtensionPort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any failure here, whether a bad URL, an AxisFault from the stub or a null class,
            // leaves as a ServiceException wrapping it.
            if (SendMessageExtensionPort.class.isAssignableFrom(serviceEndpointInterface)) {
                SendMessageExtensionBindingStub _stub = new SendMessageExtensionBindingStub(new URL(this.SendMessageExtensionPort_address), this);
                _stub.setPortName(getSendMessageExtensionPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the interface is not SendMessageExtensionPort or one of its subtypes.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the lookup falls back to the interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // A matching local name ignores the interface argument and returns a stub at the stored
        // address.
        if ("SendMessageExtensionPort".equals(inputPortName)) {
            return getSendMessageExtensionPort();
        }
        // Any other port name still needs a matching interface. The stub then gets the full QName
        // as its port name, replacing the WSDD name that getPort set.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://obnenex.hr/wsdl/parlayx/mm/v1_0/service", "SendMessageExtensionService");
    }

    public Iterator getPorts() {
        // Built once and reused, so every call iterates the same one-element set.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://obnenex.hr/wsdl/parlayx/mm/v1_0/service", "SendMessageExtensionPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the exact, case-sensitive name SendMessageExtensionPort is accepted; anything else,
        // null included, is rejected.
        if ("SendMessageExtensionPort".equals(portName)) {
            setSendMessageExtensionPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is used, so a port name in any namespace maps to the same port.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
