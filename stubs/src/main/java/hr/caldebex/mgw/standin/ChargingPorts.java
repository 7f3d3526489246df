package hr.caldebex.mgw.standin;

import java.math.BigDecimal;

import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.AmountChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ChargeFailureException;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveAmountChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.ReserveVolumeChargingPort;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.UnknownReservationException;
import org.telvivex.www.wsdl.parlayx.payment.v1_0.service.VolumeChargingPort;

import hr.caldebex.mgw.client.ParlayXConverter;

/**
 * The stand-in for the operator's gateway, used for runs and tests: its payment ports. Charging
 * an end user and reserving ask the {@link Billing}; the stand-in's own answers unpaid
 * (ChargeFailureException). Refunds are accepted; a volume costs volume x the tariff in the
 * settings. Reservations (kept only when paid) hold the amount left reserved; charging a
 * reservation takes from what is left.
 */
public class ChargingPorts {

    static class Reservation {
        final String endUser;
        BigDecimal left;

        Reservation(String endUser, BigDecimal left) {
            this.endUser = endUser;
            this.left = left;
        }
    }

    static void take(String endUser, BigDecimal amount) throws ChargeFailureException {
        if (!StandInGateway.current().billing().pays(endUser, amount)) {
            throw new ChargeFailureException("Not paid: " + amount + " by " + endUser);
        }
    }

    static String reserve(EndUserIdentifier endUser, BigDecimal amount) throws ChargeFailureException {
        String user = ParlayXConverter.fromEndUserIdentifier(endUser);
        take(user, amount);
        StandInGateway gateway = StandInGateway.current();
        String id = gateway.nextId("res-");
        gateway.reservations.put(id, new Reservation(user, amount));
        return id;
    }

    static Reservation reservation(String reservationIdentifier) throws UnknownReservationException {
        Reservation reservation = StandInGateway.current().reservations.get(reservationIdentifier);
        if (reservation == null) {
            throw new UnknownReservationException("Unknown reservation: " + reservationIdentifier);
        }
        return reservation;
    }

    static void reserveMore(String reservationIdentifier, BigDecimal amount) throws ChargeFailureException, UnknownReservationException {
        Reservation reservation = reservation(reservationIdentifier);
        take(reservation.endUser, amount);
        synchronized (reservation) {
            reservation.left = reservation.left.add(amount);
        }
    }

    static void charge(String reservationIdentifier, BigDecimal amount) throws ChargeFailureException, UnknownReservationException {
        Reservation reservation = reservation(reservationIdentifier);
        synchronized (reservation) {
            if (amount.compareTo(reservation.left) > 0) {
                throw new ChargeFailureException("Only " + reservation.left + " is left reserved, not " + amount);
            }
            reservation.left = reservation.left.subtract(amount);
        }
    }

    static void release(String reservationIdentifier) throws UnknownReservationException {
        if (StandInGateway.current().reservations.remove(reservationIdentifier) == null) {
            throw new UnknownReservationException("Unknown reservation: " + reservationIdentifier);
        }
    }

    static BigDecimal price(long volume) {
        return StandInGateway.current().price(volume);
    }

    public static class AmountCharging implements AmountChargingPort {

        public void chargeAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText, String referenceCode)
                throws ChargeFailureException {
            take(ParlayXConverter.fromEndUserIdentifier(endUserIdentifier), amount);
        }

        /**
         * The empty body accepts the refund without recording or crediting anything, whereas a
         * Parlay X payment gateway returns the amount to the end user's account.
         */
        public void refundAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText, String referenceCode) {
        }
    }

    public static class VolumeCharging implements VolumeChargingPort {

        public void chargeVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText, String referenceCode)
                throws ChargeFailureException {
            take(ParlayXConverter.fromEndUserIdentifier(endUserIdentifier), price(volume));
        }

        /**
         * As with refundAmount, nothing is credited, unlike a Parlay X gateway, which refunds the
         * volume's price to the end user.
         */
        public void refundVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText, String referenceCode) {
        }

        public BigDecimal getAmount(EndUserIdentifier endUserIdentifier, long volume) {
            return price(volume);
        }
    }

    public static class ReserveAmountCharging implements ReserveAmountChargingPort {

        public String reserveAmount(EndUserIdentifier endUserIdentifier, BigDecimal amount, String billingText)
                throws ChargeFailureException {
            return reserve(endUserIdentifier, amount);
        }

        public void reserveAdditionalAmount(String reservationIdentifier, BigDecimal amount, String billingText)
                throws ChargeFailureException, UnknownReservationException {
            reserveMore(reservationIdentifier, amount);
        }

        public void chargeReservation(String reservationIdentifier, BigDecimal amount, String billingText, String referenceCode)
                throws ChargeFailureException, UnknownReservationException {
            charge(reservationIdentifier, amount);
        }

        public void releaseReservation(String reservationIdentifier) throws UnknownReservationException {
            release(reservationIdentifier);
        }
    }

    public static class ReserveVolumeCharging implements ReserveVolumeChargingPort {

        public String reserveVolume(EndUserIdentifier endUserIdentifier, long volume, String billingText)
                throws ChargeFailureException {
            return reserve(endUserIdentifier, price(volume));
        }

        public void reserveAdditionalVolume(String reservationIdentifier, long volume, String billingText)
                throws ChargeFailureException, UnknownReservationException {
            reserveMore(reservationIdentifier, price(volume));
        }

        public void chargeReservation(String reservationIdentifier, long volume, String billingText, String referenceCode)
                throws ChargeFailureException, UnknownReservationException {
            charge(reservationIdentifier, price(volume));
        }

        public void releaseReservation(String reservationIdentifier) throws UnknownReservationException {
            release(reservationIdentifier);
        }

        public BigDecimal getAmount(EndUserIdentifier endUserIdentifier, long volume) {
            return price(volume);
        }
    }
}
