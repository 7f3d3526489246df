package org.telvivex.www.wsdl.parlayx.mm.v1_0.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;

/**
 * Remote interface of the receive-message service, implemented by ReceiveMessageBindingStub.
 */
public interface ReceiveMessagePort extends Remote {
    MessageRef[] getReceivedMessages(String registrationIdentifier, MessagePriority priority) throws RemoteException, InvalidArgumentException, UnknownRegistrationIdentifierException, PolicyException, ServiceException;

    /**
     * The message content comes back as SOAP attachments, read from the stub with getAttachments().
     */
    String getMessage(String messageRefIdentifier) throws RemoteException, InvalidArgumentException, UnknownMessageException, PolicyException, ServiceException;
}
