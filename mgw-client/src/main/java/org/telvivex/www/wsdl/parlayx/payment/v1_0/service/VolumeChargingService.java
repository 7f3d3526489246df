package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.net.URL;

import javax.xml.rpc.Service;

public interface VolumeChargingService extends Service {
    String getVolumeChargingPortAddress();

    /**
     * The no-argument form uses the address returned by getVolumeChargingPortAddress.
     */
    VolumeChargingPort getVolumeChargingPort() throws javax.xml.rpc.ServiceException;

    VolumeChargingPort getVolumeChargingPort(URL url) throws javax.xml.rpc.ServiceException;
}
