/*
 * Declares the remote operations for charging an end user in stages. reserveVolume returns a
 * reservation identifier string, and reserveAdditionalVolume, chargeReservation and
 * releaseReservation take that identifier in place of the end user, while getAmount prices a
 * volume without any reservation.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Charging of a volume in steps: reserve, extend, charge or release, and the price of a volume.
 */
public interface ReserveVolumeChargingPort extends Remote {
    /**
     * The returned string is what the other reservation methods take to name this reservation.
     */
    String reserveVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ChargeFailureException, ServiceException;

    void reserveAdditionalVolume(String reservationIdentifier, long volume, String billingText) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException;

    void chargeReservation(String reservationIdentifier, long volume, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, ChargeFailureException, UnknownReservationException, ServiceException;

    void releaseReservation(String reservationIdentifier) throws RemoteException, InvalidArgumentException, UnknownReservationException, ServiceException;

    /**
     * Unlike the other methods, takes an end user rather than a reservation and declares no
     * ChargeFailureException.
     */
    BigDecimal getAmount(EndUserIdentifier endUserIdentifier, long volume) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ServiceException;
}
