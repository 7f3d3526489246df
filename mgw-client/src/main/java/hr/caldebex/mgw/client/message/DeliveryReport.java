/*
 * Holds one delivery report with sender and destination addresses, the reported message ID, the
 * registration ID and a Status, all set once in the constructor. Equality and hashing use only the
 * message ID, registration ID and status, so two reports that differ only in their addresses are
 * equal.
 */
package hr.caldebex.mgw.client.message;

public class DeliveryReport {
  private String senderAddress;
  private String destAddress;
  private String messageId;
  private String registrationId;
  private Status status;

  public DeliveryReport(String senderAddress, String destAddress, String messageId, String registrationId, Status status) {
    this.senderAddress = senderAddress;
    this.destAddress = destAddress;
    this.messageId = messageId;
    this.registrationId = registrationId;
    this.status = status;
  }

  public String getSenderAddress() {
    return senderAddress;
  }

  public String getDestAddress() {
    return destAddress;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getRegistrationId() {
    return registrationId;
  }

  public Status getStatus() {
    return status;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DeliveryReport)) return false;

    final DeliveryReport that = (DeliveryReport) o;

    // messageId and status must be non-null here and in hashCode, otherwise a NullPointerException
    // is thrown.
    if (!messageId.equals(that.messageId)) return false;
    // A null registration ID equals only another null.
    if (registrationId != null ? !registrationId.equals(that.registrationId) : that.registrationId != null)
      return false;
    if (!status.equals(that.status)) return false;

    return true;
  }

  public int hashCode() {
    int result;
    result = messageId.hashCode();
    // A null registration ID contributes 0, which keeps hashCode consistent with the null handling
    // in equals.
    result = 31 * result + (registrationId != null ? registrationId.hashCode() : 0);
    result = 31 * result + status.hashCode();
    return result;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("DeliveryReport");
    buf.append("{senderAddress=").append(senderAddress);
    buf.append(", destAddress=").append(destAddress);
    buf.append(", messageId=").append(messageId);
    buf.append(", status=").append(status);
    buf.append(", registrationId=").append(registrationId);
    buf.append('}');
    return buf.toString();
  }
}
