package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.UnknownEndUserAddressException;
import hr.caldebex.mgw.client.message.notification.MessageListener;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;

import java.rmi.RemoteException;

/**
 * Responsible for dealing with message related operations.
 *
 * @see Message
 * @see LogoMessage
 *
 */
public interface MessageManager {

  /**
   * The returned string is the messageId expected by getMessageDeliveryStatus and
   * getMessageAttachments.
   */
  String sendMessage(String routeId, Message message, String senderAddress, String[] destinationAddresses,
    Priority priority, String registrationIdentifier) throws GatewayException, MessageTooLargeException,
    UnknownEndUserAddressException, NoRouteCredentialsException, RemoteException;

  /**
   * @param messageId is message identification returned by sendMessage
   */
  DeliveryStatusInfo[] getMessageDeliveryStatus(String routeId, String messageId)
      throws GatewayException, UnknownMessageIdentifierException, NoRouteCredentialsException, RemoteException;

  /**
   * @param messageId is message identification returned by sendMessage
   */
  Attachment[] getMessageAttachments(String routeId, String messageId)
    throws GatewayException, UnknownMessageIdentifierException, NoRouteCredentialsException, RemoteException;

  /**
   * The listener is kept under registrationId; cancel it with the same id.
   */
  void registerMessageListener(String registrationId, MessageListener messageListener);

  void cancelMessageListenerRegistration(String registrationId);
}
