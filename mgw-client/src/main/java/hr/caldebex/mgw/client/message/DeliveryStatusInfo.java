package hr.caldebex.mgw.client.message;

import java.io.Serializable;

/**
 * Delivery status of a message for one end user address.
 */
public class DeliveryStatusInfo implements Serializable {

  private final String endUserAddress;
  private final Status status;

  public DeliveryStatusInfo(String endUserAddress, Status status) {
    this.endUserAddress = endUserAddress;
    this.status = status;
  }

  /**
   * Should be use only in case of multi-address requests. Otherwise it is best to get the end user address from
   * the request itself.
   */
  public String getEndUserAddress() {
    return endUserAddress;
  }

  public Status getStatus() {
    return status;
  }

  /**
   * Equal when status and end user address both match. This instance's status and address must be
   * non-null.
   */
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || !(obj instanceof DeliveryStatusInfo)) return false;

    return this.status.equals(((DeliveryStatusInfo)obj).status) &&
      this.endUserAddress.equals(((DeliveryStatusInfo)obj).endUserAddress);
  }

  /**
   * A null address hashes as 0 before the status hash is mixed in with multiplier 29.
   */
  public int hashCode() {
    int hash = endUserAddress != null ? endUserAddress.hashCode() : 0;
    hash = 29 * hash + status.hashCode();
    return hash;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer("DeliveryRecord { ");
    buffer.append("End User Address: ").append(endUserAddress);
    buffer.append(", ").append(status);
    buffer.append(" }");
    return buffer.toString();
  }
}
