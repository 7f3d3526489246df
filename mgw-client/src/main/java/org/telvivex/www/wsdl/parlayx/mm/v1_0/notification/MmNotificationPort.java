package org.telvivex.www.wsdl.parlayx.mm.v1_0.notification;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;

public interface MmNotificationPort extends Remote {
    /**
     * Called by the gateway for each message received under a registration.
     */
    void notifyMessageReception(String registrationIdentifier, MessageRef message) throws RemoteException, ApplicationException;
}
