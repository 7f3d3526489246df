/*
 * Checks MessageManager2Impl's sending and delivery status calls against a StandInGateway shared
 * by the whole class. Every send goes to KNOWN, the one terminal in settings(), and most also go
 * to OTHER, which the gateway can't reach, so assertDelivered can expect one delivered and one
 * impossible status. The port of the returned MessageId separates SMS-kind sends (1) from MMS and
 * push sends (2), and getSentParts shows what the gateway received for an id. The other tests of
 * this package reuse settings() and the constants.
 */
package hr.caldebex.mgw.client.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.exceptions.MUnknownRequestIdentifierException;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.Format;
import hr.caldebex.mgw.client.message.LogoMessage;
import hr.caldebex.mgw.client.message.MessageId;
import hr.caldebex.mgw.client.message.MessageManager2Impl;
import hr.caldebex.mgw.client.message.MmsMessage;
import hr.caldebex.mgw.client.message.MmsPart;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.RingToneMessage;
import hr.caldebex.mgw.client.message.SendResult;
import hr.caldebex.mgw.client.message.SmppMessage;
import hr.caldebex.mgw.client.message.SmsMessage;
import hr.caldebex.mgw.client.message.Status;
import hr.caldebex.mgw.client.message.wap.PushSIMessage;
import hr.caldebex.mgw.standin.StandInGateway;
import hr.caldebex.mgw.standin.StandInGateway.Part;

/**
 * MessageManager2Impl against the stand-in gateway: every send kind, the sends with result,
 * delivery status of SMS and MMS ids, and a wrong password.
 */
public class MessageManager2SendTest {

    /**
     * The only terminal with an entry in settings(); delivery and location succeed only for it.
     */
    static final String KNOWN = "385911111111";
    /**
     * Has no terminal entry, so delivery to it is impossible and locating it fails.
     */
    static final String OTHER = "385919999999";
    static final String SENDER = "7000";

    private static StandInGateway gateway;
    private static MessageManager2Impl manager;

    /** Settings of a stand-in on a free port, with one known terminal. */
    static Properties settings() {
        Properties settings = new Properties();
        // Port 0 lets the system pick a free port, and the tests reach the gateway through
        // getServerURL.
        settings.setProperty("port", "0");
        // Each manager must be given these credentials; a different password is refused, as
        // wrongPasswordFails shows.
        settings.setProperty("username", "app");
        settings.setProperty("password", "secret");
        // The value is longitude,latitude, the order LocationManagerTest checks.
        settings.setProperty("terminal." + KNOWN, "15.98,45.81");
        // Price per volume unit in ChargingManagerTest: a volume of 20 costs 1.00.
        settings.setProperty("volume.tariff", "0.05");
        return settings;
    }

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = StandInGateway.start(settings());
        manager = new MessageManager2Impl(gateway.getServerURL(), "app", "secret");
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void smsRingToneAndLogoGetSmsIdsWithDeliveryStatus() throws Exception {
        String[] to = {KNOWN, OTHER};
        // All three sends go to the same two recipients, so each status array has exactly the two
        // entries assertDelivered expects.
        MessageId sms = manager.sendMessage(new SmsMessage("Hello"), to, SENDER, Priority.NORMAL, null);
        MessageId ringTone = manager.sendMessage(new RingToneMessage("MELODY", Format.SMART_MESSAGING), to, SENDER, Priority.NORMAL, null);
        MessageId logo = manager.sendMessage(new LogoMessage(new byte[] {0, 1, 2, 3}, Format.EMS), to, SENDER, Priority.NORMAL, null);
        // Each send gets its own id, even on the same service port.
        assertNotEquals(sms.getId(), ringTone.getId());
        assertNotEquals(ringTone.getId(), logo.getId());
        for (MessageId id : new MessageId[] {sms, ringTone, logo}) {
            assertEquals(1, id.getPort());
            assertDelivered(manager.getMessageDeliveryStatus(id));
        }
    }

    @Test
    public void mmsPartsArriveAsAttachments() throws Exception {
        MmsMessage mms = new MmsMessage("Photo");
        mms.addPart(new MmsPart("Hello", "<text>", "text.txt"));
        mms.addPart(new MmsPart(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, "image/png", "<image>", "image.png"));
        MessageId id = manager.sendMessage(mms, new String[] {KNOWN, OTHER}, SENDER, Priority.NORMAL, null);

        // MMS sends use port 2, unlike the SMS kinds above.
        assertEquals(2, id.getPort());
        // The text part goes out UTF-8 encoded with a text/plain type that may carry parameters,
        // and the image goes out under its file name.
        List<Part> parts = gateway.getSentParts(id.getId());
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).contentType.startsWith("text/plain"));
        assertArrayEquals("Hello".getBytes("UTF-8"), parts.get(0).bytes);
        assertEquals("image.png", parts.get(1).name);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, parts.get(1).bytes);
        assertDelivered(manager.getMessageDeliveryStatus(id));
    }

    @Test
    public void smppAndPushSiSegmentsArriveAsAttachments() throws Exception {
        SmppMessage smpp = new SmppMessage(new byte[] {1, 2, 3});
        smpp.addPart(new byte[] {4, 5});
        // The initial bytes and the added part make two parts, sent in that order.
        MessageId smppId = manager.sendMessage(smpp, new String[] {KNOWN}, SENDER, Priority.NORMAL, null);
        List<Part> smppParts = gateway.getSentParts(smppId.getId());
        assertEquals(2, smppParts.size());
        assertArrayEquals(new byte[] {4, 5}, smppParts.get(1).bytes);

        PushSIMessage push = new PushSIMessage("News", new URI("http://localhost/news"));
        MessageId pushId = manager.sendMessage(push, new String[] {KNOWN}, SENDER, Priority.NORMAL, null);
        List<Part> pushParts = gateway.getSentParts(pushId.getId());
        // The push goes out as the message's own binary attachments, the same number of them and
        // the first one byte for byte, on port 2.
        assertEquals(push.getBinaryAttachmentsList().size(), pushParts.size());
        assertArrayEquals((byte[]) push.getBinaryAttachmentsList().get(0), pushParts.get(0).bytes);
        assertEquals(2, pushId.getPort());
    }

    @Test
    public void sendsWithResultGiveIdAndCount() throws Exception {
        String[] to = {KNOWN, OTHER};
        SendResult sms = manager.sendMessageWithResult(new SmsMessage("Hi"), to, SENDER, Priority.NORMAL, null);
        // The count is recipients times pieces: 2 recipients × 1 segment = 2.
        assertEquals(2, sms.getCount());
        assertEquals(1, sms.getMessageId().getPort());
        assertDelivered(manager.getMessageDeliveryStatus(sms.getMessageId()));

        StringBuilder text = new StringBuilder();
        // Grows in steps of 10 until it reaches exactly 400 characters.
        while (text.length() < 400) {
            text.append("0123456789");
        }
        SendResult longSms = manager.sendMessageWithResult(new SmsMessage(text.toString()), to, SENDER, Priority.NORMAL, null);
        // 400 characters go out as 3 segments to each of 2 recipients, giving 6.
        assertEquals(2 * 3, longSms.getCount());

        MmsMessage mms = new MmsMessage("Photo");
        mms.addPart(new MmsPart("Hello"));
        SendResult mmsResult = manager.sendMessageWithResult(mms, to, SENDER, Priority.NORMAL, null);
        // An MMS with one part counts once per recipient: 2.
        assertEquals(2, mmsResult.getCount());
        assertEquals(2, mmsResult.getMessageId().getPort());
        assertDelivered(manager.getMessageDeliveryStatus(mmsResult.getMessageId()));

        SmppMessage smpp = new SmppMessage(new byte[] {1});
        smpp.addPart(new byte[] {2});
        // Two SMPP parts to two recipients give 4.
        assertEquals(2 * 2, manager.sendMessageWithResult(smpp, to, SENDER, Priority.NORMAL, null).getCount());
    }

    @Test
    public void unknownRequestIdsFailTyped() throws Exception {
        // Both ports report an unknown id as MUnknownRequestIdentifierException, so the check
        // covers SMS and MMS ids alike.
        for (int port = 1; port <= 2; port++) {
            try {
                manager.getMessageDeliveryStatus(new MessageId("no-such-id", port));
                fail("an unknown request id must fail");
            } catch (MUnknownRequestIdentifierException expected) {
            }
        }
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        try {
            // A manager built with a wrong password fails on its first send.
            new MessageManager2Impl(gateway.getServerURL(), "app", "wrong")
                    .sendMessage(new SmsMessage("Hello"), new String[] {KNOWN}, SENDER, Priority.NORMAL, null);
            fail("a wrong password must fail");
        } catch (GatewayException expected) {
        }
        try {
            // Credentials given per call override those of the manager, which would succeed with
            // its own.
            manager.receiveSmsMessages("1000", "app", "wrong");
            fail("a wrong password given per call must fail");
        } catch (GatewayException expected) {
        }
    }

    /** The known terminal was reached; the other one could not be. */
    private static void assertDelivered(DeliveryStatusInfo[] status) {
        // Statuses come back in recipient order, and every caller sends to KNOWN first, then
        // OTHER.
        assertEquals(2, status.length);
        assertEquals(KNOWN, status[0].getEndUserAddress());
        assertEquals(Status.DELIVERED, status[0].getStatus());
        assertEquals(OTHER, status[1].getEndUserAddress());
        assertEquals(Status.DELIVERY_IMPOSSIBLE, status[1].getStatus());
    }
}
