/*
 * Base for binary messages: subclasses supply a content type and an attachment list, and the two
 * package-private send methods pass the message and every routing, priority, charging and
 * credential argument on unchanged, so MessageManager2 does all the sending.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

import java.util.List;

/**
 * Base for binary messages. Both send paths hand this message to the binary methods of
 * MessageManager2.
 */
public abstract class AbstractBinaryMessage extends Message {

  public abstract String getContentType();

  /**
   * A raw List; its element type is not fixed by this class.
   */
  public abstract List getBinaryAttachmentsList();

  MessageId send(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException {

    // Returns whatever MessageId the manager gives back.
    return messageManager.sendBinaryMessage(this, destinationAddress, senderAddress, priority,
      charging, username, password);
  }

  SendResult sendWithResult(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException {

    // The same arguments as send, returning the manager's SendResult instead.
    return messageManager.sendBinaryMessageWithResult(this, destinationAddress, senderAddress, priority,
      charging, username, password);
  }
}
