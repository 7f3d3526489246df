/*
 * Checks that MessageManager2Impl polls the SMS and MMS that the StandInGateway was told to
 * deliver. Gateway and manager are shared by the class, but each test uses its own registration
 * (7100, 7200), so messages queued by one test never show up in the other's poll. Each test polls
 * a second time to show that a poll drains what it returned.
 */
package hr.caldebex.mgw.client.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import hr.caldebex.mgw.client.message.MessageManager2Impl;
import hr.caldebex.mgw.client.message.MmsPart;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.ReceivedMms;
import hr.caldebex.mgw.client.message.ReceivedSms;
import hr.caldebex.mgw.standin.StandInGateway;

/**
 * MessageManager2Impl polling the stand-in gateway: received SMS, and received MMS with their
 * parts fetched as attachments.
 */
public class MessageManager2ReceiveTest {

    private static final String KNOWN = MessageManager2SendTest.KNOWN;

    private static StandInGateway gateway;
    private static MessageManager2Impl manager;

    /**
     * A new folder for each test, removed afterwards, so the MMS files exist only for their test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = StandInGateway.start(MessageManager2SendTest.settings());
        manager = new MessageManager2Impl(gateway.getServerURL(), "app", "secret");
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void receivedSmsArePolledOnce() throws Exception {
        gateway.receiveSms("7100", KNOWN, "Hello there");
        // Only segment 1 of 2 with reference 12 is queued, and it comes back as a message of its
        // own holding just its text.
        gateway.receiveLongSmsSegment("7100", KNOWN, "first part", 12, 2, 1);

        ReceivedSms[] sms = manager.receiveSmsMessages("7100");
        // Messages come back in the order they were queued.
        assertEquals(2, sms.length);
        assertEquals("Hello there", sms[0].getSmsMessage().getText());
        assertEquals(KNOWN, sms[0].getSenderAddress());
        assertEquals("7100", sms[0].getRegistrationIdentifier());
        assertEquals("first part", sms[1].getSmsMessage().getText());
        assertEquals(0, manager.receiveSmsMessages("7100").length);
        // An unknown registration yields an empty array rather than an error.
        assertEquals(0, manager.receiveSmsMessages("no-such-registration").length);
    }

    @Test
    public void receivedMmsArePolledWithTheirParts() throws Exception {
        File text = folder.newFile("text.txt");
        Files.write(text.toPath(), "Hello".getBytes("UTF-8"));
        File image = folder.newFile("image.png");
        // These bytes are compared back exactly below, which shows that the binary part arrives
        // unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        Files.write(image.toPath(), png);
        // The files become MMS parts in array order, and the part indices below rely on that.
        gateway.receiveMms("7200", KNOWN, "Photo", new File[] {text, image});

        ReceivedMms[] mms = manager.receiveMmsMessages("7200", Priority.NORMAL);
        assertEquals(1, mms.length);
        assertEquals("Photo", mms[0].getMmsMessage().getSubject());
        assertEquals(KNOWN, mms[0].getSenderAddress());
        assertEquals(2, mms[0].getMmsMessage().getParts().size());
        MmsPart first = (MmsPart) mms[0].getMmsMessage().getParts().get(0);
        MmsPart second = (MmsPart) mms[0].getMmsMessage().getParts().get(1);
        // startsWith allows a charset parameter after the text/plain type.
        assertTrue(first.getContentType().startsWith("text/plain"));
        assertArrayEquals("Hello".getBytes("UTF-8"), first.getBytes());
        assertEquals("image/png", second.getContentType());
        // The image's file name comes back as its content location.
        assertEquals("image.png", second.getContentLocation());
        assertArrayEquals(png, second.getBytes());
        assertEquals(0, manager.receiveMmsMessages("7200", Priority.NORMAL).length);
    }
}
