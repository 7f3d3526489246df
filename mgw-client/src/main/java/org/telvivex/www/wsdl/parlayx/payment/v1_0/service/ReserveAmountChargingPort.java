/*
 * Declares the remote contract for charging an amount in stages as a java.rmi.Remote interface, so
 * each method can fail with RemoteException besides the service's own checked exceptions.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Charging of an amount in steps: reserve, extend, charge or release.
 */
public interface ReserveAmountChargingPort extends Remote {
    /**
     * This is the only method that takes an EndUserIdentifier; its String result has the same type
     * as the reservationIdentifier taken by the other three methods.
     */
    String reserveAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ChargeFailureException, ServiceException;

    void reserveAdditionalAmount(String reservationIdentifier, BigDecimal amount, String billingText) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException;

    void chargeReservation(String reservationIdentifier, BigDecimal amount, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException;

    void releaseReservation(String reservationIdentifier) throws RemoteException, InvalidArgumentException, UnknownReservationException, ServiceException;
}
