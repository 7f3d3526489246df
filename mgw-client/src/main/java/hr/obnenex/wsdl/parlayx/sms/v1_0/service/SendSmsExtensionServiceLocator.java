/*
 * Builds SendSmsExtensionBindingStub clients for a single port through the Axis client Service it
 * extends. The endpoint address and port name live in two mutable fields that are read afresh each
 * time a stub is created, so changing them only affects stubs created afterwards. The typed
 * getters, both generic getPort methods and both setEndpointAddress forms work on the same pair of
 * fields. A malformed address or an AxisFault from stub construction is rethrown as
 * javax.xml.rpc.ServiceException.
 */
package hr.obnenex.wsdl.parlayx.sms.v1_0.service;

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
 * Creates SendSmsExtensionBindingStub instances for the one port this service knows about.
 */
public class SendSmsExtensionServiceLocator extends Service implements SendSmsExtensionService {
    /**
     * Default endpoint, replaced through setSendSmsExtensionPortEndpointAddress or
     * setEndpointAddress; it is only parsed into a URL when a stub is requested, so a malformed
     * value is accepted here and fails later.
     */
    private String SendSmsExtensionPort_address = "http://localhost:8080/axis/services/SendSmsExtensionPort";
    /**
     * Applied as the port name of every stub created here.
     */
    private String SendSmsExtensionPortWSDDServiceName = "SendSmsExtensionPort";
    /**
     * Filled lazily by getPorts; every constructor leaves it null.
     */
    private HashSet ports;

    public SendSmsExtensionServiceLocator() {
        this.ports = null;
    }

    public SendSmsExtensionServiceLocator(EngineConfiguration config) {
        super(config);
        this.ports = null;
    }

    public SendSmsExtensionServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
        this.ports = null;
    }

    public String getSendSmsExtensionPortAddress() {
        return this.SendSmsExtensionPort_address;
    }

    public String getSendSmsExtensionPortWSDDServiceName() {
        return this.SendSmsExtensionPortWSDDServiceName;
    }

    public void setSendSmsExtensionPortWSDDServiceName(String name) {
        this.SendSmsExtensionPortWSDDServiceName = name;
    }

    public SendSmsExtensionPort getSendSmsExtensionPort() throws javax.xml.rpc.ServiceException {
        try {
            return getSendSmsExtensionPort(new URL(this.SendSmsExtensionPort_address));
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Each call makes a new stub and nothing is cached; the port name comes from the current WSDD
     * service name.
     */
    public SendSmsExtensionPort getSendSmsExtensionPort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SendSmsExtensionBindingStub _stub = new SendSmsExtensionBindingStub(portAddress, this);
            _stub.setPortName(getSendSmsExtensionPortWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setSendSmsExtensionPortEndpointAddress(String address) {
        this.SendSmsExtensionPort_address = address;
    }

    /**
     * Any interface assignable to SendSmsExtensionPort gets a stub at the configured address.
     */
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A malformed address or a stub constructor failure is caught here and rewrapped, so
        // callers see a ServiceException.
        try {
            if (SendSmsExtensionPort.class.isAssignableFrom(serviceEndpointInterface)) {
                SendSmsExtensionBindingStub _stub = new SendSmsExtensionBindingStub(new URL(this.SendSmsExtensionPort_address), this);
                _stub.setPortName(getSendSmsExtensionPortWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not assignable to SendSmsExtensionPort, for example an
        // unrelated Remote interface.
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()).toString());
    }

    public Remote getPort(QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        // Only the local part is compared.
        String inputPortName = portName.getLocalPart();
        // A match ignores the caller's QName and returns a stub named with the WSDD service name
        // instead.
        if ("SendSmsExtensionPort".equals(inputPortName)) {
            return getSendSmsExtensionPort();
        }
        // Any other name falls back to the interface lookup, and the returned stub is then renamed
        // to the caller's full QName, overriding the name getPort gave it.
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub) _stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName() {
        return new QName("http://obnenex.hr/wsdl/parlayx/sms/v1_0/service", "SendSmsExtensionService");
    }

    public Iterator getPorts() {
        // Built once and reused; the set holds only the single port QName, so the iterator yields
        // one element.
        if (this.ports == null) {
            this.ports = new HashSet();
            this.ports.add(new QName("http://obnenex.hr/wsdl/parlayx/sms/v1_0/service", "SendSmsExtensionPort"));
        }
        return this.ports.iterator();
    }

    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        // Port names are matched exactly and case-sensitively; any other name leaves the address
        // unchanged and throws.
        if ("SendSmsExtensionPort".equals(portName)) {
            setSendSmsExtensionPortEndpointAddress(address);
            return;
        }
        throw new javax.xml.rpc.ServiceException(new StringBuffer().append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    public void setEndpointAddress(QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The QName's namespace is dropped, so a name in any namespace with the right local part
        // updates the address.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
