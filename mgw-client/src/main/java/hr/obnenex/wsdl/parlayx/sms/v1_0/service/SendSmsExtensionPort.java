package hr.obnenex.wsdl.parlayx.sms.v1_0.service;

import hr.obnenex.schema.parlayx.common.v1_0.SendResultType;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.MessageTooLongException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.ServiceException;
import org.telvivex.www.wsdl.parlayx.sms.v1_0.service.UnknownEndUserException;

/**
 * Remote interface for the send-SMS extension, implemented by SendSmsExtensionBindingStub.
 */
public interface SendSmsExtensionPort extends Remote {
    /**
     * Like SendSmsPort.sendSms, but returns the request identifier together with the count.
     */
    public SendResultType sendSms(EndUserIdentifier[] destinationAddressSet, String senderName, String charging, String message) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException;
}
