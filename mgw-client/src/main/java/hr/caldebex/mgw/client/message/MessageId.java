package hr.caldebex.mgw.client.message;

import java.io.Serializable;

/**
 * Instance of <code>MessageId</code> is returned by MessageManager2 sendXXX methods.
 *
 */
public class MessageId implements Serializable {

  /**
   * Port codes. toString shows "sms" only for SMS_PORT and "message" for every other value.
   */
  static final int SMS_PORT = 1;

  static final int MESSAGE_PORT = 2;

  private String id;

  private int port;

  /**
   * port is stored as given, without checking it against the codes.
   */
  public MessageId(String id, int port) {
    this.id = id;
    this.port = port;
  }

  /**
   * @return Message identification.
   */
  public String getId() {
    return id;
  }

  /**
   * Do not use this method, it is suppose to be for internal use of ParlayX client library.
   *
   * @return Port used to send message.
   */
  public int getPort() {
    return port;
  }

  public String toString() {
    String type = port == SMS_PORT ? "sms" : "message";
    return new StringBuffer("MessageId").
        append(" {ID: ").append(id).
        append(", Type: ").append(type).
        append("}").
        toString();
  }
}
