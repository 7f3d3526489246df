/*
 * Declares how a client gets a ReserveVolumeChargingPort: from the default address that
 * getReserveVolumeChargingPortAddress reports, or from a URL the client supplies.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface ReserveVolumeChargingService extends Service {
    String getReserveVolumeChargingPortAddress();

    /**
     * The no-argument form uses the address returned by getReserveVolumeChargingPortAddress.
     */
    ReserveVolumeChargingPort getReserveVolumeChargingPort() throws javax.xml.rpc.ServiceException;

    ReserveVolumeChargingPort getReserveVolumeChargingPort(URL url) throws javax.xml.rpc.ServiceException;
}
