/*
 * Declares the remote contract for charging an end user an amount and for refunding one, each
 * tagged with billing text and a reference code; neither returns a value, so every outcome other
 * than success arrives as an exception.
 */
package org.telvivex.www.wsdl.parlayx.payment.v1_0.service;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

/**
 * Immediate charging and refunding of an amount.
 */
public interface AmountChargingPort extends Remote {
    void chargeAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ChargeFailureException, ServiceException;

    void refundAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText, String referenceCode) throws RemoteException, InvalidArgumentException, UnknownEndUserException, ServiceException;
}
