package org.telvivex.www.wsdl.parlayx.sms.v1_0.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.sms.v1_0.SmsType;

/**
 * Remote interface of the ReceiveSms service, implemented by ReceiveSmsBindingStub.
 */
public interface ReceiveSmsPort extends Remote {
    /**
     * Polls the messages received under the given registration identifier.
     */
    SmsType[] getReceivedSms(String registrationIdentifier) throws RemoteException, InvalidArgumentException, UnknownRegistrationIdentifierException, PolicyException, ServiceException;
}
