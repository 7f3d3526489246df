/*
 * Checks both location managers against one StandInGateway that all tests of the class share,
 * started once from the shared settings. LocationManager2Impl takes the URL and credentials at
 * construction. LocationManagerImpl gets a port URL and per-route credentials through setters. For
 * an unknown terminal each manager throws its own exception type, and assertAt checks the
 * coordinates and that the requested accuracy comes back.
 */
package hr.caldebex.mgw.client.jobs;

import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.KNOWN;
import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.OTHER;
import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.SENDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.caldebex.mgw.client.UnknownEndUserAddressException;
import hr.caldebex.mgw.client.exceptions.MUnknownEndUserException;
import hr.caldebex.mgw.client.location.Accuracy;
import hr.caldebex.mgw.client.location.Location;
import hr.caldebex.mgw.client.location.LocationManager2Impl;
import hr.caldebex.mgw.client.location.LocationManagerImpl;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;
import hr.caldebex.mgw.standin.StandInGateway;

/**
 * LocationManager2Impl and LocationManagerImpl against the stand-in gateway: a known terminal is
 * where the settings say, with the accuracy asked; an unknown one fails typed.
 */
public class LocationManagerTest {

    private static StandInGateway gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = StandInGateway.start(MessageManager2SendTest.settings());
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void manager2LocatesKnownTerminals() throws Exception {
        LocationManager2Impl manager = new LocationManager2Impl(gateway.getServerURL(), "app", "secret");
        assertAt(manager.getLocation(KNOWN, null, Accuracy.HIGH), Accuracy.HIGH);
        try {
            // OTHER has no terminal entry in settings(), so the gateway does not know it.
            manager.getLocation(OTHER, null, Accuracy.HIGH);
            fail("an unknown terminal must fail");
        } catch (MUnknownEndUserException expected) {
        }
    }

    @Test
    public void managerLocatesKnownTerminalsPerRoute() throws Exception {
        LocationManagerImpl manager = new LocationManagerImpl();
        // The full port URL is the server URL with the service name appended.
        manager.setMobileTerminalLocationPortURL(gateway.getServerURL() + "MobileTerminalLocationPort");
        // Returns the same credentials for any route id, so route-1 works like any other.
        manager.setRouteCredentialsHandler(new RouteCredentialsHandler() {
            public RouteCredentials getCredentials(String routeId) {
                return new RouteCredentials("app", "secret");
            }
        });
        assertAt(manager.getLocation("route-1", SENDER, KNOWN, Accuracy.LOW), Accuracy.LOW);
        try {
            // This manager reports the unknown terminal as UnknownEndUserAddressException, not as
            // the M-prefixed type that LocationManager2Impl throws.
            manager.getLocation("route-1", SENDER, OTHER, Accuracy.LOW);
            fail("an unknown terminal must fail");
        } catch (UnknownEndUserAddressException expected) {
        }
    }

    /** The location of the known terminal in the settings (15.98, 45.81). */
    private static void assertAt(Location location, Accuracy accuracy) {
        // A delta of 0 demands exact float equality. The settings string lists longitude first,
        // then latitude.
        assertEquals(15.98f, location.getLongitude(), 0f);
        assertEquals(45.81f, location.getLatitude(), 0f);
        assertSame(accuracy, location.getAccuracy());
    }
}
