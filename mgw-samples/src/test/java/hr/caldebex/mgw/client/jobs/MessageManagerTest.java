/*
 * Runs MessageManagerImpl, which looks up a user and password for each route, against one
 * StandInGateway started for the whole class and shared by every test. Sends go through the
 * gateway's SendMessagePort. The results are checked either through the manager's own
 * delivery-status and attachment calls or by reading back the parts the gateway kept under the
 * returned request id with getSentParts. The credentials handler is the only switch for
 * authentication: ROUTE gets a pair and any other id gets null.
 */
package hr.caldebex.mgw.client.jobs;

import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.KNOWN;
import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.OTHER;
import static hr.caldebex.mgw.client.jobs.MessageManager2SendTest.SENDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.apache.axis.client.Stub;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessagePort;
import org.telvivex.www.wsdl.parlayx.mm.v1_0.service.ReceiveMessageServiceLocator;

import hr.caldebex.mgw.client.message.Attachment;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.MessageManagerImpl;
import hr.caldebex.mgw.client.message.MmsMessage;
import hr.caldebex.mgw.client.message.MmsPart;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.SmsMessage;
import hr.caldebex.mgw.client.message.Status;
import hr.caldebex.mgw.client.message.UnknownMessageIdentifierException;
import hr.caldebex.mgw.client.message.wap.PushSIMessage;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;
import hr.caldebex.mgw.standin.StandInGateway;
import hr.caldebex.mgw.standin.StandInGateway.Part;

/**
 * MessageManagerImpl (credentials per route) against the stand-in gateway: SMS, MMS and Push SI
 * sends, delivery status, attachments of a received MMS, a route without credentials and
 * unknown ids.
 */
public class MessageManagerTest {

    /**
     * The only route id the credentials handler answers; any other id reaches its null branch.
     */
    private static final String ROUTE = "route-1";

    private static StandInGateway gateway;
    private static MessageManagerImpl manager;

    /**
     * A fresh directory for each test method, removed by JUnit afterwards; it holds the image file
     * given to receiveMms.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startGateway() throws Exception {
        // Uses MessageManager2SendTest's settings, so the assertions below take KNOWN as a
        // terminal the gateway treats as known (Delivered) and OTHER as one it doesn't
        // (DeliveryImpossible).
        gateway = StandInGateway.start(MessageManager2SendTest.settings());
        manager = new MessageManagerImpl();
        // Both ports are addressed by appending the port name to the gateway's base URL; the send
        // port serves sends and delivery status, and the receive port serves attachment fetching.
        manager.setSendMessagePortURL(gateway.getServerURL() + "SendMessagePort");
        manager.setReceiveMessagePortURL(gateway.getServerURL() + "ReceiveMessagePort");
        manager.setRouteCredentialsHandler(new RouteCredentialsHandler() {
            public RouteCredentials getCredentials(String routeId) {
                // Null for every route but ROUTE; the manager turns this into
                // NoRouteCredentialsException, which routeWithoutCredentialsFails expects.
                return ROUTE.equals(routeId) ? new RouteCredentials("app", "secret") : null;
            }
        });
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    @Test
    public void smsAndPushSiAreSentWithDeliveryStatus() throws Exception {
        // Two destinations, so the status array has two entries, in the order the destinations
        // were given.
        String sms = manager.sendMessage(ROUTE, new SmsMessage("Hello"), SENDER, new String[] {KNOWN, OTHER}, Priority.NORMAL, null);
        DeliveryStatusInfo[] status = manager.getMessageDeliveryStatus(ROUTE, sms);
        assertEquals(2, status.length);
        assertEquals(KNOWN, status[0].getEndUserAddress());
        assertEquals(Status.DELIVERED, status[0].getStatus());
        assertEquals(OTHER, status[1].getEndUserAddress());
        assertEquals(Status.DELIVERY_IMPOSSIBLE, status[1].getStatus());

        // A Push SI message carries its payload as attachments, and the gateway keeps a request's
        // attachments under its id, so the part count and the first part's bytes must equal what
        // the message itself produced.
        PushSIMessage push = new PushSIMessage("News", new URI("http://localhost/news"));
        List<Part> parts = gateway.getSentParts(manager.sendMessage(ROUTE, push, SENDER, new String[] {KNOWN}, Priority.HIGH, null));
        assertEquals(push.getAttachments().length, parts.size());
        assertArrayEquals(push.getAttachments()[0].getBytes(), parts.get(0).bytes);
    }

    @Test
    public void mmsPartsArriveAsAttachments() throws Exception {
        MmsMessage mms = new MmsMessage("Photo");
        mms.addPart(new MmsPart("Hello"));
        // The image part sets content type, content id and content location; the gateway names a
        // received attachment by its content location when there is one, otherwise by its content
        // id, so the kept name is image.png.
        mms.addPart(new MmsPart(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, "image/png", "<image>", "image.png"));
        List<Part> parts = gateway.getSentParts(manager.sendMessage(ROUTE, mms, SENDER, new String[] {KNOWN}, Priority.NORMAL, null));
        assertEquals(2, parts.size());
        // The text part travels as the UTF-8 bytes of its text.
        assertArrayEquals("Hello".getBytes("UTF-8"), parts.get(0).bytes);
        assertEquals("image.png", parts.get(1).name);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, parts.get(1).bytes);
    }

    @Test
    public void attachmentsOfAReceivedMmsAreFetched() throws Exception {
        File image = folder.newFile("image.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 1};
        Files.write(image.toPath(), png);
        // Leaves an MMS with the one image for registration 7300, sent from KNOWN.
        gateway.receiveMms("7300", KNOWN, "Photo", new File[] {image});
        // The gateway hands the caller the message reference (here polled, as its notification would).
        ReceiveMessagePort port = new ReceiveMessageServiceLocator().getReceiveMessagePort(new URL(manager.getReceiveMessagePortURL()));
        ((Stub) port).setUsername("app");
        ((Stub) port).setPassword("secret");
        // Index 0 is the message just received, since nothing else in this class is received for
        // 7300.
        String ref = port.getReceivedMessages("7300", MessagePriority.Normal)[0].getMessageRefIdentifier();

        // Fetched with the route's credentials; the gateway returns the message's files as SOAP
        // attachments whose content location is the file name, which the assertions read back.
        Attachment[] attachments = manager.getMessageAttachments(ROUTE, ref);
        assertEquals(1, attachments.length);
        assertEquals("image/png", attachments[0].getContentType());
        assertEquals("image.png", attachments[0].getContentLocation());
        assertArrayEquals(png, attachments[0].getBytes());
    }

    @Test
    public void routeWithoutCredentialsFails() throws Exception {
        try {
            manager.sendMessage("no-such-route", new SmsMessage("Hello"), SENDER, new String[] {KNOWN}, Priority.NORMAL, null);
            fail("a route without credentials must fail");
        } catch (NoRouteCredentialsException expected) {
        }
    }

    @Test
    public void unknownIdsFailDeclared() throws Exception {
        try {
            // The gateway holds no request or message under this id, and the manager reports both
            // lookups as UnknownMessageIdentifierException.
            manager.getMessageDeliveryStatus(ROUTE, "no-such-id");
            fail("an unknown request id must fail");
        } catch (UnknownMessageIdentifierException expected) {
        }
        try {
            manager.getMessageAttachments(ROUTE, "no-such-id");
            fail("an unknown message id must fail");
        } catch (UnknownMessageIdentifierException expected) {
        }
    }
}
