/*
 * Exercises the client managers' argument and state checks. Each case wraps one call in an
 * anonymous Call and asserts that the thrown exception has the expected type.
 * IllegalArgumentException cases pass bad values on configured instances: null or blank strings,
 * empty address arrays, null accuracy, negative amounts or volumes. IllegalStateException cases
 * use instances from no-argument constructors, or a location manager before its credentials
 * handler is set.
 */
package hr.caldebex.mgw.client;

import static org.junit.Assert.fail;

import hr.caldebex.mgw.client.charging.ChargingManager2Impl;
import hr.caldebex.mgw.client.location.Accuracy;
import hr.caldebex.mgw.client.location.LocationManager2Impl;
import hr.caldebex.mgw.client.location.LocationManagerImpl;
import hr.caldebex.mgw.client.message.MessageManager2Impl;
import hr.caldebex.mgw.client.message.MessageManagerImpl;
import hr.caldebex.mgw.client.message.SmsMessage;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Checks that run before any remote call: the URL points at a closed port, so a check
 * that let a call through would fail with another exception.
 */
public class ManagerArgumentChecksTest {

    /**
     * Managers built from this value use it as a base URL; the location case appends the port name
     * to it.
     */
    private static final String URL = "http://localhost:1/axis/services/";

    /**
     * A local interface whose run may throw checked exceptions, which Runnable's run cannot.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when run throws an instance of expected or a subclass. A different exception is
     * rethrown as an AssertionError naming both. If run returns normally, fail throws an
     * AssertionError, which is an Error and not an Exception, so the catch below does not swallow
     * it.
     */
    private static void assertRejected(Class expected, Call call) {
        try {
            call.run();
            fail("expected " + expected.getName());
        } catch (Exception e) {
            if (!expected.isInstance(e)) {
                throw new AssertionError("expected " + expected.getName() + " but got " + e);
            }
        }
    }

    @Test
    public void messageManager2() {
        final MessageManager2Impl manager = new MessageManager2Impl(URL, "app", "secret");
        final SmsMessage sms = new SmsMessage("Hello");
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // Null in the third position, where the accepted shape of this call passes "1234".
            manager.sendMessage(sms, new String[] {"385911111111"}, null, null, null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            manager.sendMessage(sms, new String[0], "1234", null, null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // The test expects a whitespace-only address to be rejected just like the empty array
            // above.
            manager.sendMessage(sms, new String[] {" "}, "1234", null, null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // The seven-argument overload with a string in the last position is expected to be
            // refused as an argument error.
            manager.sendMessage(sms, new String[] {"385911111111"}, "1234", null, null, null, "secret"); } });
        assertRejected(IllegalStateException.class, new Call() { public void run() throws Exception {
            // A manager from the no-argument constructor is expected to fail on state even though
            // the call has the accepted argument shape.
            new MessageManager2Impl().sendMessage(sms, new String[] {"385911111111"}, "1234", null, null); } });
    }

    @Test
    public void messageManager() {
        final MessageManagerImpl manager = new MessageManagerImpl();
        assertRejected(IllegalStateException.class, new Call() { public void run() throws Exception {
            // With valid arguments, the unconfigured manager fails on state.
            manager.sendMessage("route", new SmsMessage("Hello"), "1234", new String[] {"385911111111"}, null, null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // This is the same unconfigured manager, yet a null message must give
            // IllegalArgumentException, so the argument check has to run before the state check.
            manager.sendMessage("route", null, "1234", new String[] {"385911111111"}, null, null); } });
    }

    @Test
    public void locationManagers() throws Exception {
        final LocationManagerImpl manager = new LocationManagerImpl();
        // Setting the port URL alone is not enough; without a credentials handler the next call is
        // expected to fail on state.
        manager.setMobileTerminalLocationPortURL(URL + "MobileTerminalLocationPort");
        assertRejected(IllegalStateException.class, new Call() { public void run() throws Exception {
            manager.getLocation("route", "1234", "385911111111", Accuracy.LOW); } });
        // Once the handler returns credentials for any route, the later calls on this manager can
        // fail only because of their arguments.
        manager.setRouteCredentialsHandler(new RouteCredentialsHandler() {
            public RouteCredentials getCredentials(String routeId) {
                return new RouteCredentials("app", "secret");
            }
        });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // On LocationManager2Impl a null first argument is rejected; the next case nulls the
            // accuracy instead.
            new LocationManager2Impl(URL, "app", "secret").getLocation(null, null, Accuracy.LOW); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            new LocationManager2Impl(URL, "app", "secret").getLocation("385911111111", null, null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            manager.getLocation("route", "1234", "385911111111", null); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // A blank second argument is rejected just as a null one would be.
            manager.getLocation("route", " ", "385911111111", Accuracy.LOW); } });
    }

    @Test
    public void chargingManager2() {
        final ChargingManager2Impl manager = new ChargingManager2Impl(URL, "app", "secret");
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // A negative BigDecimal amount is refused.
            manager.chargeAmount("385911111111", new BigDecimal("-1"), "text", "ref"); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            manager.chargeAmount(null, BigDecimal.ONE, "text", "ref"); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            // A negative volume is refused too.
            manager.refundVolume("385911111111", -5, "text", "ref"); } });
        assertRejected(IllegalArgumentException.class, new Call() { public void run() throws Exception {
            manager.chargeAmountReservation(null, BigDecimal.ONE, "text", "ref"); } });
        assertRejected(IllegalStateException.class, new Call() { public void run() throws Exception {
            // A charging manager from the no-argument constructor is expected to fail on state.
            new ChargingManager2Impl().getAmount("385911111111", 10); } });
    }
}
