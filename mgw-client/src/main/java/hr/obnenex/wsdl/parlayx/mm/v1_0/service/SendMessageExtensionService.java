/*
 * Gives SendMessageExtensionPort stubs, either at the service's own address or at one the caller
 * supplies.
 */
package hr.obnenex.wsdl.parlayx.mm.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface SendMessageExtensionService extends Service {
    String getSendMessageExtensionPortAddress();

    /**
     * The no-argument form uses the address returned by getSendMessageExtensionPortAddress.
     */
    SendMessageExtensionPort getSendMessageExtensionPort() throws javax.xml.rpc.ServiceException;

    /**
     * Uses the given address in place of the default one.
     */
    SendMessageExtensionPort getSendMessageExtensionPort(URL url) throws javax.xml.rpc.ServiceException;
}
