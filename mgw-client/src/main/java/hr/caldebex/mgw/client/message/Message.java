package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

import java.io.Serializable;

/**
 * Superclass to different type of messages.
 * <p/>
 * Notice that <code>send</code> method in class passes the message to a "visitor" <code>MessageManager2</code>
 * instance to perform action accordingly to particular <code>Message</code> implementation instance.
 *
 */
public abstract class Message implements Serializable {

  /**
   * @return Returns null if not supported.
   */
  public String getSubject() {
    // Default for message types without a subject. Because the send methods are abstract and
    // package-private, only classes in this package can be concrete subclasses.
    return null;
  }

  /**
   * @return Returns null if not supported.
   */
  public Attachment[] getAttachments() {
    return null;
  }

  /**
   * Should not be used by clients. In the "visitor pattern", method is used for double dispatching.
   * Method calls the matching send method in <code>messageManager</code>, with itself as argument.
   */
  abstract MessageId send(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException;

  /**
   * Should not be used by clients. Similar to send method (first dispatch), 
   * see send for the explanation.
   */
  abstract SendResult sendWithResult(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException;
}
