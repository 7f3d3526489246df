/*
 * Checks how MessageHelper tells delivery reports from ordinary received messages and turns them
 * into DeliveryReport objects. A report is text of the form "id:<id> stat:<status>". The sms and
 * mms helpers wrap such text in received messages with fixed addresses, so each test varies only
 * the text or the shape of the MMS.
 */
package hr.caldebex.mgw.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageHelperTest {

    /**
     * Sender 385911111111, destination 1234 and registration reg; the sender and the registration
     * are what createDeliveryReport copies into the report.
     */
    private static ReceivedSms sms(String text) {
        return new ReceivedSms(new SmsMessage(text), "385911111111", "1234", "reg");
    }

    /** A received MMS; without a ref id its main text is its one text/plain part. */
    private static ReceivedMms mms(String refId, String subject, String mainText) {
        return new ReceivedMms(refId, "385911111111", "1234", subject, mainText, Priority.NORMAL, "reg");
    }

    @Test
    public void deliveryReportInAnSms() {
        ReceivedSms report = sms("id:42 stat:Delivered");
        assertTrue(MessageHelper.isDeliveryReport(report));
        DeliveryReport deliveryReport = MessageHelper.createDeliveryReport(report);
        assertEquals("42", deliveryReport.getMessageId());
        assertSame(Status.DELIVERED, deliveryReport.getStatus());
        assertEquals("385911111111", deliveryReport.getSenderAddress());
        assertEquals("reg", deliveryReport.getRegistrationId());

        // Upper-case keys and another status word are accepted as well, so key matching ignores
        // case.
        assertTrue(MessageHelper.isDeliveryReport(sms("ID:7 STAT:DeliveryImpossible")));
    }

    @Test
    public void textsThatAreNoDeliveryReport() {
        assertFalse(MessageHelper.isDeliveryReport(sms("Hello")));
        // Trailing text after the status makes the whole text no report, so the pattern must cover
        // all of it.
        assertFalse(MessageHelper.isDeliveryReport(sms("id:42 stat:Delivered thanks")));
        assertNull(MessageHelper.createDeliveryReport(sms("Hello")));
    }

    @Test
    public void deliveryReportInAOnePartTextMms() throws Exception {
        ReceivedMms report = mms(null, null, "id:9 stat:MessageWaiting");
        assertTrue(MessageHelper.isDeliveryReport(report));
        assertSame(Status.MESSAGE_WAITING, MessageHelper.createDeliveryReport(report).getStatus());

        // Each of the next three MMS breaks one condition: a ref id, a subject, or a second part.
        // Any one of them is enough to reject it.
        ReceivedMms withRefId = mms("ref-1", null, null);
        withRefId.getMmsMessage().addPart(new MmsPart("id:9 stat:Delivered"));
        assertFalse(MessageHelper.isDeliveryReport(withRefId));
        assertFalse(MessageHelper.isDeliveryReport(mms(null, "Subject", "id:9 stat:Delivered")));
        ReceivedMms twoParts = mms(null, null, "id:9 stat:Delivered");
        twoParts.getMmsMessage().addPart(new MmsPart("id:9 stat:Delivered"));
        assertFalse(MessageHelper.isDeliveryReport(twoParts));
        assertNull(MessageHelper.createDeliveryReport(mms(null, null, "Hello")));
    }
}
