package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface AmountChargingService extends Service {
    String getAmountChargingPortAddress();

    /**
     * The no-argument form uses the address returned by getAmountChargingPortAddress.
     */
    AmountChargingPort getAmountChargingPort() throws javax.xml.rpc.ServiceException;

    AmountChargingPort getAmountChargingPort(URL url) throws javax.xml.rpc.ServiceException;
}
