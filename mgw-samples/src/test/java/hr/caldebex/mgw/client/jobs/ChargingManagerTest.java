/*
 * Checks ChargingManager2Impl's charging, refund and reservation calls against a StandInGateway
 * started fresh for each test, so billing set by one test never reaches another. By default the
 * gateway refuses charges. pay() installs a Billing that accepts every charge, and it must be
 * called before any reservation is made.
 */
package hr.caldebex.mgw.client.jobs;

import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.KNOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import hr.caldebex.mgw.client.charging.Charging;
import hr.caldebex.mgw.client.charging.ChargingManager2Impl;
import hr.caldebex.mgw.client.exceptions.MChargeFailureException;
import hr.caldebex.mgw.client.exceptions.MUnknownReservationException;
import hr.caldebex.mgw.standin.Billing;
import hr.caldebex.mgw.standin.StandInGateway;

/**
 * ChargingManager2Impl against the stand-in gateway: unpaid by default, and with a billing that
 * pays set by the test, reservations kept with their amounts.
 */
public class ChargingManagerTest {

    private StandInGateway gateway;
    private ChargingManager2Impl manager;

    @Before
    public void startGateway() throws Exception {
        // Uses the shared settings, whose volume.tariff of 0.05 fixes the amounts for a volume of
        // 20.
        gateway = StandInGateway.start(MessageManager2SendTest.settings());
        manager = new ChargingManager2Impl(gateway.getServerURL(), "app", "secret");
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    @Test
    public void unpaidChargesAreRefusedAndRefundsAccepted() throws Exception {
        try {
            manager.chargeAmount(KNOWN, new BigDecimal("2.50"), "Game", "ref-1");
            fail("an unpaid charge must fail");
        } catch (MChargeFailureException expected) {
        }
        try {
            manager.reserveAmount(KNOWN, new BigDecimal("2.50"), "Game");
            fail("an unpaid reservation must fail");
        } catch (MChargeFailureException expected) {
        }
        // A refund goes through even while charges are refused. The expected 1.00 for a volume of
        // 20 is 20 times the 0.05 tariff, and compareTo ignores scale, so 1 or 1.000 would match
        // as well.
        manager.refundAmount(KNOWN, new BigDecimal("2.50"), "Game", "ref-1");
        assertEquals(0, new BigDecimal("1.00").compareTo(manager.getAmount(KNOWN, 20)));
    }

    @Test
    public void paidAmountReservationsHoldWhatIsReserved() throws Exception {
        pay();
        Charging reservation = manager.reserveAmount(KNOWN, new BigDecimal("5"), "Game");
        // Reserves 5 and adds 3, so 8 is held. Charging 6 leaves 2, which is why the next charge
        // of 3 must fail.
        manager.reserveAdditionalAmount(reservation, new BigDecimal("3"), "Game");
        manager.chargeAmountReservation(reservation, new BigDecimal("6"), "Game", "ref-1");
        try {
            manager.chargeAmountReservation(reservation, new BigDecimal("3"), "Game", "ref-2");
            fail("charging more than is left reserved must fail");
        } catch (MChargeFailureException expected) {
        }
        // After release the gateway no longer knows the reservation, so charging it again fails as
        // unknown rather than as a charge failure.
        manager.releaseAmountReservation(reservation);
        try {
            manager.chargeAmountReservation(reservation, new BigDecimal("1"), "Game", "ref-3");
            fail("a released reservation must be unknown");
        } catch (MUnknownReservationException expected) {
        }
    }

    @Test
    public void paidVolumeReservationIsCharged() throws Exception {
        pay();
        // Same price as getAmount gives for a volume of 20: 20 times 0.05.
        assertEquals(0, new BigDecimal("1.00").compareTo(manager.getReservationAmount(KNOWN, 20)));
        Charging reservation = manager.reserveVolume(KNOWN, 20, "Data");
        // Charges the whole reserved volume of 20 before releasing the reservation.
        manager.chargeVolumeReservation(reservation, 20, "Data", "ref-1");
        manager.releaseVolumeReservation(reservation);
    }

    private void pay() {
        // Replaces the gateway's billing for the rest of this test; stopping the gateway in @After
        // discards it.
        gateway.setBilling(new Billing() {
            public boolean pays(String endUser, BigDecimal amount) {
                return true;
            }
        });
    }
}
