/*
 * Declares charging without reservations: chargeVolume and refundVolume act directly on an end
 * user with a volume, billing text and reference code, and getAmount prices a volume without
 * charging. VolumeChargingBindingStub implements it by sending each call over SOAP.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Immediate charging and refunding of a volume, and the price of a volume.
 */
public interface VolumeChargingPort extends Remote {
    void chargeVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ChargeFailureException, ServiceException;

    /**
     * Unlike chargeVolume, declares no ChargeFailureException.
     */
    void refundVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ServiceException;

    BigDecimal getAmount(EndUserIdentifier endUserIdentifier, long volume) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ServiceException;
}
