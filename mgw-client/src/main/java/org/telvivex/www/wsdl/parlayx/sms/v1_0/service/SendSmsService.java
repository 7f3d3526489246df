package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface SendSmsService extends Service {
    String getSendSmsPortAddress();

    /**
     * The no-argument form uses the address returned by getSendSmsPortAddress.
     */
    SendSmsPort getSendSmsPort() throws javax.xml.rpc.ServiceException;

    SendSmsPort getSendSmsPort(URL url) throws javax.xml.rpc.ServiceException;
}
