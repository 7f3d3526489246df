package org.telvivex.www.wsdl.parlayx.sms.v1_0.notification;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;

public interface SmsNotificationPort extends Remote {
    /**
     * Called by the gateway for each SMS received under a registration.
     */
    void notifySmsReception(String registrationIdentifier, String destinationAddress, EndUserIdentifier senderAddress, String message) throws RemoteException, ApplicationException;
}
