/*
 * Declares the two remote calls of the send-message service. sendMessage submits a message to a
 * set of end users and yields a request identifier; getMessageDeliveryStatus takes that identifier
 * to fetch delivery statuses, so the calls are made in that order. Each call can fail with
 * RemoteException or with one of its declared service faults.
 */
package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;

/**
 * Remote interface of the send-message service, implemented by SendMessageBindingStub.
 */
public interface SendMessagePort extends Remote {
    /**
     * Returns the request identifier used later with getMessageDeliveryStatus.
     */
    String sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject, MessagePriority priority, String charging) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException;

    DeliveryStatusType[] getMessageDeliveryStatus(String requestIdentifier) throws RemoteException, InvalidArgumentException, UnknownRequestIdentifierException, PolicyException, ServiceException;
}
