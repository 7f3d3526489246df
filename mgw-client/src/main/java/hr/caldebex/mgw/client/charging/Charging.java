/*
 * Serializable handle that a charging manager returns from a reserve call and takes back in the
 * follow-up calls on that reservation; the constructor sets its reservation id and the getter
 * exposes it.
 */
package hr.caldebex.mgw.client.charging;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Charging application
 */
public class Charging implements Serializable {

    private String resId;

    private String billingText;

    private String referenceCode;

    private BigDecimal amount;

    private String currency;

    public Charging(String resId) {
        this.resId = resId;
    }

    public String getReservationId() {
        return resId;
    }

    public String toString() {
        return "Charging {Reservation Id: " + resId + "}";
    }

}
