/*
 * Declares the remote interface a client uses to send a message to a set of end users and get back
 * a SendResultType; the binding stub implements it over SOAP.
 */
package hr.obnenex.wsdl.parlayx.mm.v1_0.service;

import hr.obnenex.schema.parlayx.common.v1_0.SendResultType;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.MessageTooLongException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ServiceException;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.UnknownEndUserException;

public interface SendMessageExtensionPort extends Remote {
    /**
     * Arguments are sent in the order declared here. Service faults arrive as the five listed
     * exception types, and transport or other failures arrive as RemoteException.
     */
    public SendResultType sendMessage(EndUserIdentifier[] destinationAddressSet, String senderAddress, String subject, MessagePriority priority, String charging) throws RemoteException, InvalidArgumentException, UnknownEndUserException, MessageTooLongException, PolicyException, ServiceException;
}
