package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface ReceiveMessageService extends Service {
    String getReceiveMessagePortAddress();

    /**
     * The no-argument form uses the address returned by getReceiveMessagePortAddress.
     */
    ReceiveMessagePort getReceiveMessagePort() throws javax.xml.rpc.ServiceException;

    ReceiveMessagePort getReceiveMessagePort(URL url) throws javax.xml.rpc.ServiceException;
}
