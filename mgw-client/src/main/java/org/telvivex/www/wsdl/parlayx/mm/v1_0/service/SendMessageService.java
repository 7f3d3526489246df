package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface SendMessageService extends Service {
    String getSendMessagePortAddress();

    /**
     * The no-argument form uses the address returned by getSendMessagePortAddress.
     */
    SendMessagePort getSendMessagePort() throws javax.xml.rpc.ServiceException;

    SendMessagePort getSendMessagePort(URL url) throws javax.xml.rpc.ServiceException;
}
