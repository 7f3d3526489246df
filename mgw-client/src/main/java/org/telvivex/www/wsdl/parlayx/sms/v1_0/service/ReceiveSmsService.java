package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface ReceiveSmsService extends Service {
    String getReceiveSmsPortAddress();

    /**
     * The no-argument form uses the address returned by getReceiveSmsPortAddress.
     */
    ReceiveSmsPort getReceiveSmsPort() throws javax.xml.rpc.ServiceException;

    ReceiveSmsPort getReceiveSmsPort(URL url) throws javax.xml.rpc.ServiceException;
}
