/*
 * Declares the service view clients use to obtain SendSmsExtensionPort stubs, either at the
 * service's own configured address or at a caller-supplied URL.
 */
package hr.obnenex.wsdl.parlayx.sms.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface SendSmsExtensionService extends Service {
    String getSendSmsExtensionPortAddress();

    /**
     * The no-argument form uses the address returned by getSendSmsExtensionPortAddress.
     */
    SendSmsExtensionPort getSendSmsExtensionPort() throws javax.xml.rpc.ServiceException;

    SendSmsExtensionPort getSendSmsExtensionPort(URL url) throws javax.xml.rpc.ServiceException;
}
