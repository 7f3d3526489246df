/*
 * A message carrying a logo image together with its SMS format, both required to be non-null. send
 * hands the message back to MessageManager2.sendLogo. sendWithResult always throws
 * UnsupportedOperationException.
 */
package hr.caldebex.mgw.client.message;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.charging.Charging;

public class LogoMessage extends Message {

  private byte[] image;
  private Format smsFormat;

  public LogoMessage(byte[] image, Format smsFormat) {
    if (image == null) {
      throw new IllegalArgumentException("Binary content (image) must be set and can't be null.");
    }
    if (smsFormat == null) {
      throw new IllegalArgumentException("SmsFormat must be set and can't be null.");
    }
    // The caller's array is stored as passed, without copying.
    this.image = image;
    this.smsFormat = smsFormat;
  }

  MessageId send(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException {

    // This is the second dispatch. The manager receives the concrete LogoMessage type, so it can
    // read the image and format.
    return messageManager.sendLogo(this, destinationAddress, senderAddress, priority,
      charging, username, password);
  }

  /**
   * Method shouldn't be called on <code>LogoMessage</code> instance as it is not supported.
   *
   * @throws UnsupportedOperationException Method shouldn't be called on <code>LogoMessage</code> instance as it is not supported.
   */
  SendResult sendWithResult(MessageManager2 messageManager, String[] destinationAddress, String senderAddress,
    Priority priority, Charging charging, String username, String password)
    throws GatewayException {

    throw new UnsupportedOperationException("Method not supported for logo messages");
  }

  public byte[] getImage() {
    return image;
  }

  public Format getSmsFormat() {
    return smsFormat;
  }

  public String toString() {
    // Shows at most the first 8 bytes, decoded with the platform default charset. A 20-byte image
    // prints 8 bytes and "Size: 20", and an empty image prints nothing before the size.
    int size = image.length > 8 ? 8 : image.length;
    return new StringBuffer("LogoMessage ").
      append("{").
      append("Bytes: ").append(new String(image, 0, size)).
      append(", Size: ").append(image.length).
      append(", ").append(smsFormat.toString()).
      append("}").toString();
  }
}
