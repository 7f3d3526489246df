/*
 * Pins down how ParlayXConverter's static methods map between the client's own types and the
 * ParlayX schema types. The mapped values cover addresses, message priorities, SMS formats,
 * delivery statuses and location data. No network is involved; each test builds schema objects
 * directly and asserts on the converted values.
 */
package hr.caldebex.mgw.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import hr.caldebex.mgw.client.location.Accuracy;
import hr.caldebex.mgw.client.location.Location;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.Format;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.Status;

import java.util.Calendar;

import org.junit.Test;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatus;
import org.telvivex.www.schema.parlayx.sms.v1_0.DeliveryStatusType;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsFormat;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;

public class ParlayXConverterTest {

    @Test
    public void addressesBecomeTelUrisAndBack() throws Exception {
        EndUserIdentifier tel = ParlayXConverter.toEndUserIdentifier("385911111111");
        // A bare number gains the tel: scheme, and the reverse conversion strips it back to
        // 385911111111.
        assertEquals("tel:385911111111", tel.getValue().toString());
        assertEquals("385911111111", ParlayXConverter.fromEndUserIdentifier(tel));

        EndUserIdentifier other = ParlayXConverter.toEndUserIdentifier("mailto:user@example.com");
        // An address that already carries a scheme is kept exactly as given.
        assertEquals("mailto:user@example.com", other.getValue().toString());

        EndUserIdentifier none = ParlayXConverter.toEndUserIdentifier(null);
        assertEquals("null://null", none.getValue().toString());
        assertNull(ParlayXConverter.fromEndUserIdentifier(none));
    }

    @Test
    public void prioritiesAndFormats() {
        assertSame(MessagePriority.High, ParlayXConverter.toParlayXMessagePriority(Priority.HIGH));
        // Null maps to the low end in both directions: MessagePriority.Low here and Priority.LOW
        // two lines down.
        assertSame(MessagePriority.Low, ParlayXConverter.toParlayXMessagePriority(null));
        assertSame(Priority.NORMAL, ParlayXConverter.fromParlayXMessagePriority(MessagePriority.Normal));
        assertSame(Priority.LOW, ParlayXConverter.fromParlayXMessagePriority(null));
        assertSame(SmsFormat.SmartMessaging, ParlayXConverter.toParlayXSmsFormat(Format.SMART_MESSAGING));
    }

    @Test
    public void deliveryStatusesOfBothServices() throws Exception {
        // Element order is preserved: entry 0 comes back with address "1" and DELIVERED, and entry
        // 1 with DELIVERY_IMPOSSIBLE.
        DeliveryStatusInfo[] sms = ParlayXConverter.fromParlayXDeliveryStatusTypes(new DeliveryStatusType[] {
            new DeliveryStatusType(ParlayXConverter.toEndUserIdentifier("1"), DeliveryStatus.Delivered),
            new DeliveryStatusType(ParlayXConverter.toEndUserIdentifier("2"), DeliveryStatus.DeliveryImpossible)});
        assertEquals(2, sms.length);
        assertEquals("1", sms[0].getEndUserAddress());
        assertSame(Status.DELIVERED, sms[0].getStatus());
        assertSame(Status.DELIVERY_IMPOSSIBLE, sms[1].getStatus());

        // The same method name also accepts the mm package's DeliveryStatusType array and maps
        // MessageWaiting to MESSAGE_WAITING.
        DeliveryStatusInfo[] mm = ParlayXConverter.fromParlayXDeliveryStatusTypes(
            new org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType[] {
                new org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatusType(ParlayXConverter.toEndUserIdentifier("3"),
                    org.telvivex.www.schema.parlayx.mm.v1_0.DeliveryStatus.MessageWaiting)});
        assertEquals("3", mm[0].getEndUserAddress());
        assertSame(Status.MESSAGE_WAITING, mm[0].getStatus());
    }

    @Test
    public void locationInfo() {
        Calendar time = Calendar.getInstance();
        // The test expects the first float, 15.98, to come back as longitude and the second,
        // 45.81, as latitude.
        Location location = ParlayXConverter.fromParlayXLocationInfo(
            new LocationInfo(15.98f, 45.81f, LocationAccuracy.High, time));
        // A zero delta requires the float to pass through with no change at all.
        assertEquals(15.98f, location.getLongitude(), 0f);
        assertEquals(45.81f, location.getLatitude(), 0f);
        assertSame(Accuracy.HIGH, location.getAccuracy());
        // The expected value is the Calendar's getTime, so the location exposes the same instant
        // as a Date.
        assertEquals(time.getTime(), location.getTime());
        // The reverse direction for accuracy: the client's MEDIUM maps to the schema's Medium.
        assertSame(LocationAccuracy.Medium, ParlayXConverter.toParlayXLocationAccuracy(Accuracy.MEDIUM));
    }
}
