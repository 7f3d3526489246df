/*
 * JAX-RPC service interface that exposes the port's endpoint address and returns
 * ReserveAmountChargingPort clients.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface ReserveAmountChargingService extends Service {
    String getReserveAmountChargingPortAddress();

    /**
     * The no-argument form uses the address returned by getReserveAmountChargingPortAddress.
     */
    ReserveAmountChargingPort getReserveAmountChargingPort() throws javax.xml.rpc.ServiceException;

    /**
     * Builds a client bound to the given URL instead of the stored address.
     */
    ReserveAmountChargingPort getReserveAmountChargingPort(URL url) throws javax.xml.rpc.ServiceException;
}
