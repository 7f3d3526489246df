/*
 * Starts the sample web app in an embedded Jetty on a free local port and points the gateway's
 * notifications at it. What the gateway receives then travels as HTTP callbacks into the app, and
 * from there through NotificationManager to listeners registered on MessageManager2Impl or
 * MessageManagerImpl. Each test registers a Received listener under its own registration id, makes
 * the gateway deliver something, then blocks on the listener's queue. Distinct ids keep the tests
 * apart, since the gateway, Jetty and NotificationManager are shared.
 */
package hr.caldebex.mgw.client.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.message.DeliveryReport;
import hr.caldebex.mgw.client.message.DeliveryStatusInfo;
import hr.caldebex.mgw.client.message.MessageManager2Impl;
import hr.caldebex.mgw.client.message.MessageManagerImpl;
import hr.caldebex.mgw.client.message.MmsMessage;
import hr.caldebex.mgw.client.message.MmsPart;
import hr.caldebex.mgw.client.message.Priority;
import hr.caldebex.mgw.client.message.ReceivedLongSmsSegment;
import hr.caldebex.mgw.client.message.ReceivedMms;
import hr.caldebex.mgw.client.message.ReceivedSms;
import hr.caldebex.mgw.client.message.SmsMessage;
import hr.caldebex.mgw.client.message.Status;
import hr.caldebex.mgw.client.message.notification.MessageListener;
import hr.caldebex.mgw.client.message.notification.MessageListener2;
import hr.caldebex.mgw.client.message.notification.NotificationManager;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;
import hr.caldebex.mgw.standin.StandInGateway;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The sample web app (src/main/webapp) in Jetty receiving what the stand-in gateway pushes, and
 * handing it through NotificationManager to the listeners registered on the managers.
 */
public class NotificationWebAppTest {

    /**
     * A sender taken from the send test so that both classes use the same settings.
     */
    private static final String SENDER = MessageManager2SendTest.KNOWN;

    private static StandInGateway gateway;
    private static Server jetty;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        gateway = StandInGateway.start(MessageManager2SendTest.settings());
        // Port 0 lets the system choose a free port; the chosen one is read back from the first
        // connector after start.
        jetty = new Server(new InetSocketAddress("localhost", 0));
        // A path relative to the working directory, so the test must run from the mgw-samples
        // module.
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
        // Parent-first class loading makes the web app use the classes on the test class path. The
        // app's NotificationManager is then the same one the managers register listeners with
        // here; otherwise callbacks would reach a separate copy with no listeners.
        webApp.setParentLoaderPriority(true);
        jetty.setHandler(webApp);
        jetty.start();
        // The gateway pushes its notifications to this base URL, under which the app serves its
        // endpoints.
        gateway.setNotificationAddress("http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/services/");
    }

    @AfterClass
    public static void stop() throws Exception {
        jetty.stop();
        gateway.stop();
    }

    /** Collects what a listener is given. */
    static class Received implements MessageListener2, MessageListener {
        /**
         * A thread-safe queue, because callbacks arrive on threads other than the test's while the
         * test reads.
         */
        final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        public void smsReceived(ReceivedSms sms) { queue.add(sms); }
        public void mmsReceived(ReceivedMms mms) { queue.add(mms); }
        public void deliveryReportReceived(DeliveryReport deliveryReport) { queue.add(deliveryReport); }
        public void longSmsReceived(ReceivedLongSmsSegment segment) { queue.add(segment); }
        public void smsReceived(SmsMessage message, String source, String number, Priority priority, String routeId) { queue.add(message); }
        public void mmsReceived(MmsMessage message, String source, String number, Priority priority, String routeId) { queue.add(message); }
        /**
         * For the older interface, SMS and MMS callbacks queue the message itself, while a
         * delivery status is queued as the message id, a space and the status, e.g. "43 " +
         * Status.DELIVERY_IMPOSSIBLE.
         */
        public void deliveryStatusReceived(String messageId, DeliveryStatusInfo info, String number, String routeId) { queue.add(messageId + " " + info.getStatus()); }

        Object next() throws InterruptedException {
            // Waits at most 20 seconds for the asynchronous callback, then fails instead of
            // hanging the run.
            Object received = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("nothing received", received);
            return received;
        }
    }

    /**
     * Call this once per test: TemporaryFolder.newFile fails if the name already exists in this
     * test's folder.
     */
    private File[] twoParts() throws Exception {
        File text = folder.newFile("note.txt");
        Files.write(text.toPath(), "See you".getBytes("UTF-8"));
        File image = folder.newFile("photo.png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        return new File[] {text, image};
    }

    @Test
    public void everyKindReachesAMessageListener2() throws Exception {
        // MessageManager2Impl takes the base URL and one user and password, instead of a handler
        // per route.
        MessageManager2Impl manager = new MessageManager2Impl(gateway.getServerURL(), "app", "secret");
        Received listener = new Received();
        // 8100 is the number the gateway's receive calls below address.
        manager.registerMessageListener("8100", listener);

        gateway.receiveSms("8100", SENDER, "Hello");
        ReceivedSms sms = (ReceivedSms) listener.next();
        assertEquals("Hello", sms.getSmsMessage().getText());
        assertEquals(SENDER, sms.getSenderAddress());

        gateway.receiveMms("8100", SENDER, "Holiday", twoParts());
        ReceivedMms mms = (ReceivedMms) listener.next();
        assertEquals("Holiday", mms.getMmsMessage().getSubject());
        assertEquals(2, mms.getMmsMessage().getParts().size());
        // The parts keep the order of the files given to receiveMms, so index 1 is the PNG.
        MmsPart image = (MmsPart) mms.getMmsMessage().getParts().get(1);
        assertEquals("image/png", image.getContentType());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, image.getBytes());

        // An SMS whose text has the form id:<n> stat:<status> reaches the listener as a
        // DeliveryReport, not a ReceivedSms; here it reports message 42 as Delivered.
        gateway.receiveSms("8100", SENDER, "id:42 stat:Delivered");
        DeliveryReport report = (DeliveryReport) listener.next();
        assertEquals("42", report.getMessageId());
        assertSame(Status.DELIVERED, report.getStatus());

        // After the text come reference number 7, total segments 2 and sequence number 1, as the
        // assertions read them back.
        gateway.receiveLongSmsSegment("8100", SENDER, "first half", 7, 2, 1);
        ReceivedLongSmsSegment segment = (ReceivedLongSmsSegment) listener.next();
        assertEquals("first half", segment.getText());
        assertEquals(SENDER, segment.getSenderAddress());
        assertEquals(7, segment.getSarMsgRefNum());
        assertEquals(2, segment.getSarTotalSegments());
        assertEquals(1, segment.getSarSegmentSeqNum());

        // after the cancellation only the other registration is given anything
        Received other = new Received();
        manager.registerMessageListener("8101", other);
        // Cancelled only after 8101 is registered, so the test also shows that cancelling one id
        // leaves the other working.
        manager.cancelMessageListenerRegistration("8100");
        gateway.receiveSms("8100", SENDER, "Too late");
        gateway.receiveSms("8101", SENDER, "In time");
        assertEquals("In time", ((ReceivedSms) other.next()).getSmsMessage().getText());
        // A non-blocking poll. It relies on the gateway handling the two receives in order: once
        // "In time" has reached the other listener, "Too late" would already be queued here had
        // the cancellation not taken effect.
        assertNull(listener.queue.poll());
        // Cancelled so that the registration does not outlive the test in the shared
        // NotificationManager.
        manager.cancelMessageListenerRegistration("8101");
    }

    @Test
    public void smsMmsAndDeliveryReportReachAMessageListener() throws Exception {
        // Registering a listener needs only the receive port URL; the handler gives the same pair
        // for every route.
        MessageManagerImpl manager = new MessageManagerImpl();
        manager.setReceiveMessagePortURL(gateway.getServerURL() + "ReceiveMessagePort");
        manager.setRouteCredentialsHandler(new RouteCredentialsHandler() {
            public RouteCredentials getCredentials(String routeId) {
                return new RouteCredentials("app", "secret");
            }
        });
        Received listener = new Received();
        manager.registerMessageListener("8200", listener);

        gateway.receiveSms("8200", SENDER, "Hello");
        // A MessageListener is given the SmsMessage itself, without a wrapper carrying the sender.
        assertEquals("Hello", ((SmsMessage) listener.next()).getText());

        gateway.receiveMms("8200", SENDER, "Holiday", twoParts());
        MmsMessage mms = (MmsMessage) listener.next();
        assertEquals("Holiday", mms.getSubject());
        // The older interface shows the parts as attachments, in file order, so the text file is
        // first with text/plain.
        assertEquals(2, mms.getAttachments().length);
        assertEquals("text/plain", mms.getAttachments()[0].getContentType());

        // The same id:<n> stat:<status> form, here reported to the older interface as a string.
        gateway.receiveSms("8200", SENDER, "id:43 stat:DeliveryImpossible");
        assertEquals("43 " + Status.DELIVERY_IMPOSSIBLE, listener.next());
        manager.cancelMessageListenerRegistration("8200");
    }

    @Test
    public void listenersRegisteredFromManyThreadsAllReceive() throws Exception {
        // a lost registration shows only now and then, so the race is run several times
        for (int round = 0; round < 10; round++) {
            final MessageManager2Impl manager = new MessageManager2Impl(gateway.getServerURL(), "app", "secret");
            // With listener threads off, notifySmsReception calls the listener on this thread, so
            // the poll right after it finds the message without waiting.
            manager.setThreadedListener(false);
            final Received listener = new Received();
            // One latch releases all four threads together, so that their registrations overlap as
            // much as possible.
            final CountDownLatch start = new CountDownLatch(1);
            Thread[] threads = new Thread[4];
            for (int t = 0; t < threads.length; t++) {
                // Thread t registers race(t*2000) to race(t*2000+1999), e.g. thread 2 takes
                // race4000 to race5999, so the four threads cover race0 to race7999 with no
                // overlap.
                final int first = t * 2000;
                threads[t] = new Thread() {
                    public void run() {
                        try {
                            start.await();
                        } catch (InterruptedException e) {
                            return;
                        }
                        for (int i = first; i < first + 2000; i++) {
                            manager.registerMessageListener("race" + i, listener);
                        }
                    }
                };
                threads[t].start();
            }
            start.countDown();
            for (int t = 0; t < threads.length; t++) {
                // Every registration call has returned before any is checked.
                threads[t].join();
            }
            // 8000 is 4 threads times 2000 ids. Each id is notified once, its message must already
            // be queued, and the id is cancelled so that the next round starts with none of them
            // registered.
            for (int i = 0; i < 8000; i++) {
                // Registration id, receiving number 8400, the sender as an EndUserIdentifier, then
                // the text.
                NotificationManager.getManager().notifySmsReception("race" + i, "8400", ParlayXConverter.toEndUserIdentifier(SENDER), "Hello");
                assertNotNull("race" + i + " lost", listener.queue.poll());
                manager.cancelMessageListenerRegistration("race" + i);
            }
        }
    }

    @Test
    public void notificationNobodyRegisteredIsDroppedWithoutAnError() throws Exception {
        // the sample's catch-all registration would take it
        NotificationManager.getManager().removeReceiver(null);
        // System.err is swapped for a buffer and restored in finally, so what the gateway prints
        // during the two receives is captured even if one of them throws.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            gateway.receiveSms("8300", SENDER, "Anyone?");
            gateway.receiveLongSmsSegment("8300", SENDER, "Anyone?", 1, 2, 1);
        } finally {
            System.setErr(err);
        }
        // Checks for the text the gateway writes about a push; the captured output is the failure
        // message, so whatever was printed shows when the assertion fails.
        assertFalse(captured.toString(), captured.toString().contains("Stand-in gateway: push"));
    }
}
