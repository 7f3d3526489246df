/*
 * Declares how a client obtains the location port: from the configured default address, from an
 * explicit URL, or by reading that address.
 */
package org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface MobileTerminalLocationService extends Service {
    String getMobileTerminalLocationPortAddress();

    MobileTerminalLocationPort getMobileTerminalLocationPort() throws javax.xml.rpc.ServiceException;

    MobileTerminalLocationPort getMobileTerminalLocationPort(URL url) throws javax.xml.rpc.ServiceException;
}
