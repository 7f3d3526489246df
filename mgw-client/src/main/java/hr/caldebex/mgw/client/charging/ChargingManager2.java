/*
 * Abstract contract for charging end users by money amount or by resource volume. A user can be
 * charged or refunded directly, or through a reservation that is created, topped up, charged
 * against and released. Each operation comes as a pair of overloads: one without credentials, and
 * one that also takes an application id and password. The reserve calls return a Charging handle
 * that the additional, charge and release calls need, so a reserve must come first. The protected
 * validators give implementations shared argument checks that throw IllegalArgumentException.
 */
package hr.caldebex.mgw.client.charging;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.common.AbstractManager2;

import java.math.BigDecimal;

/**
 * Enables charging of services (end users of the service) for amount and volume
 * of resources used.
 */
public abstract class ChargingManager2 extends AbstractManager2 {

    /**
     * Package-private names for the four charging service ports, one for each operation family:
     * direct amount, direct volume, reserved amount and reserved volume.
     */
    static final String AMOUNT_CHARGING_PORT = "AmountChargingPort";

    static final String VOLUME_CHARGING_PORT = "VolumeChargingPort";

    static final String RESERVE_AMOUNT_CHARGING_PORT = "ReserveAmountChargingPort";

    static final String RESERVE_VOLUME_CHARGING_PORT = "ReserveVolumeChargingPort";

    /**
     * Charge the amount of the chargable events to the end user.
     */
    public abstract void chargeAmount(String user, BigDecimal amount, String description,
                    String code) throws GatewayException;

    /**
     * Same amount charge with an explicit application id and password.
     */
    public abstract void chargeAmount(String user, BigDecimal amount, String description,
                    String code, String applicationId, String password) throws GatewayException;

    /**
     * Refund the amount of the chargable events to the end user.
     */
    public abstract void refundAmount(String user, BigDecimal amount, String description,
                    String code) throws GatewayException;

    /**
     * Credential-carrying form of the amount refund.
     */
    public abstract void refundAmount(String user, BigDecimal amount, String description,
                    String code, String applicationId, String password) throws GatewayException;

    /**
     * Charge the volume of the chargable events to the end user.
     */
    public abstract void chargeVolume(String user, long volume, String description, String code)
                    throws GatewayException;

    /**
     * Credential-carrying form of the volume charge.
     */
    public abstract void chargeVolume(String user, long volume, String description, String code,
                    String applicationId, String password) throws GatewayException;

    /**
     * Refund the volume of the chargable events to the end user.
     */
    public abstract void refundVolume(String user, long volume, String description, String code)
                    throws GatewayException;

    /**
     * Credential-carrying form of the volume refund.
     */
    public abstract void refundVolume(String user, long volume, String description, String code,
                    String applicationId, String password) throws GatewayException;

    /**
     * Get the amount corresponding to a given volume.
     */
    public abstract BigDecimal getAmount(String user, long volume) throws GatewayException;

    /**
     * Credential-carrying form of the volume-to-amount lookup.
     */
    public abstract BigDecimal getAmount(String user, long volume, String applicationId,
                    String password) throws GatewayException;

    /**
     * Reserve the amount of chargable events to the end user.
     */
    public abstract Charging reserveAmount(String user, BigDecimal amount, String code)
                    throws GatewayException;

    /**
     * The returned Charging holds the reservation id that reserveAdditionalAmount,
     * chargeAmountReservation and releaseAmountReservation take.
     */
    public abstract Charging reserveAmount(String user, BigDecimal amount, String code,
                    String applicationId, String password) throws GatewayException;

    /**
     * Raises an existing amount reservation; the handle comes from reserveAmount.
     */
    public abstract void reserveAdditionalAmount(Charging reservation, BigDecimal amountToAdd,
                    String code) throws GatewayException;

    public abstract void reserveAdditionalAmount(Charging reservation, BigDecimal amountToAdd,
                    String code, String applicationId, String password) throws GatewayException;

    /**
     * Charges an amount against the reservation identified by the handle.
     */
    public abstract void chargeAmountReservation(Charging reservation, BigDecimal amount,
                    String description, String code) throws GatewayException;

    public abstract void chargeAmountReservation(Charging reservation, BigDecimal amount,
                    String description, String code, String applicationId, String password)
                    throws GatewayException;

    /**
     * Releases the amount reservation identified by the handle.
     */
    public abstract void releaseAmountReservation(Charging reservation) throws GatewayException;

    public abstract void releaseAmountReservation(Charging reservation, String applicationId,
                    String password) throws GatewayException;

    /**
     * Reserve the volume of chargable events to the end user.
     */
    public abstract Charging reserveVolume(String user, long volume, String code)
                    throws GatewayException;

    /**
     * Returns the Charging handle for the volume-reservation calls below.
     */
    public abstract Charging reserveVolume(String user, long volume, String code,
                    String applicationId, String password) throws GatewayException;

    /**
     * Raises an existing volume reservation; the handle comes from reserveVolume.
     */
    public abstract void reserveAdditionalVolume(Charging reservation, long volumeToAdd,
                    String code) throws GatewayException;

    public abstract void reserveAdditionalVolume(Charging reservation, long volumeToAdd,
                    String code, String applicationId, String password) throws GatewayException;

    /**
     * Charges a volume against the reservation identified by the handle.
     */
    public abstract void chargeVolumeReservation(Charging reservation, long volume,
                    String description, String code) throws GatewayException;

    public abstract void chargeVolumeReservation(Charging reservation, long volume,
                    String description, String code, String applicationId, String password)
                    throws GatewayException;

    /**
     * Releases the volume reservation identified by the handle.
     */
    public abstract void releaseVolumeReservation(Charging reservation) throws GatewayException;

    public abstract void releaseVolumeReservation(Charging reservation, String applicationId,
                    String password) throws GatewayException;

    /**
     * Get the amount corresponding to the volume reserved.
     */
    public abstract BigDecimal getReservationAmount(String user, long volume)
                    throws GatewayException;

    /**
     * Credential-carrying form of the reservation amount lookup.
     */
    public abstract BigDecimal getReservationAmount(String user, long volume,
                    String applicationId, String password) throws GatewayException;

    /**
     * Null check on the reservation handle before its id is read.
     */
    protected void validateCharging(Charging charging) {
        if (charging == null) {
            throw new IllegalArgumentException("Charging must be specified but is null.");
        }
    }

    protected void validateUser(String user) {
        if (user == null) {
            throw new IllegalArgumentException("User must be specified but is null.");
        }
    }

    /**
     * Null is checked before signum so the sign test cannot throw NullPointerException. Only a
     * signum of -1 is rejected, so 0.00 passes and -0.01 throws.
     */
    protected void validateAmount(BigDecimal amount) {
        if (amount == null) {
            throw new IllegalArgumentException("Amount must be specified but is null.");
        }
        if (amount.signum() == -1) {
            throw new IllegalArgumentException("Amount must be pozitive number.");
        }
    }

    /**
     * Zero passes; only negative volumes throw.
     */
    protected void validateVolume(long volume) {
        if (volume < 0) {
            throw new IllegalArgumentException("Volume must be pozitive number.");
        }
    }

    /**
     * Only null is rejected; an empty billing text passes.
     */
    protected void validateBillingText(String billingText) {
        if (billingText == null) {
            throw new IllegalArgumentException("BillingText must be specified but is null.");
        }
    }

    /**
     * Only null is rejected; an empty code passes.
     */
    protected void validateReferenceCode(String referenceCode) {
        if (referenceCode == null) {
            throw new IllegalArgumentException("ReferenceCode must be specified but is null.");
        }
    }

}
