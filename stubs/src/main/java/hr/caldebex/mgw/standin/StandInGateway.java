package hr.caldebex.mgw.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.axis.AxisEngine;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.apache.axis.types.URI;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessagePriority;
import org.telvivex.www.schema.parlayx.mm.v1_0.MessageRef;
import org.telvivex.www.schema.parlayx.sms.v1_0.SmsType;

import hr.caldebex.mgw.client.ParlayXConverter;

/**
 * The stand-in for the operator's gateway, used for runs and tests. The real gateway commands
 * SMS and MMS centres, phones and billing and can't be had; this small SOAP server (Axis's
 * SimpleAxisServer with the deployment standin.wsdd) answers the Parlay X ports the client calls
 * at http://localhost:&lt;port&gt;/axis/services/&lt;PortName&gt;, checks the application's
 * basic-auth user and password, and keeps its state in memory. Incoming (mobile-originated)
 * messages are given through the receive methods or typed on standard input by {@link #main}.
 * Each stand-in answers its requests one after another on its own thread.
 */
public class StandInGateway {

    /** A message part kept by the stand-in: content type, name (file name or content location) and bytes. */
    public static class Part {
        public final String contentType;
        public final String name;
        public final byte[] bytes;

        Part(String contentType, String name, byte[] bytes) {
            this.contentType = contentType;
            this.name = name;
            this.bytes = bytes;
        }
    }

    static final String DEFAULT_SETTINGS = "stubs/conf/standin.properties";

    static final String USAGE = "Commands (one a line):\n"
            + "  sms <registrationId> <sender> <text...>\n"
            + "  mms <registrationId> <sender> <subject> <file> [<file>...]\n"
            + "  long <registrationId> <sender> <sarMsgRefNum> <sarTotalSegments> <sarSegmentSeqNum> <text...>\n"
            + "  quit";

    /** The stand-in is a billing service that answers unpaid. */
    private static final Billing UNPAID = new Billing() {
        public boolean pays(String endUser, BigDecimal amount) {
            return false;
        }
    };

    /** The running stand-ins by their Axis engine, so that the ports and the handler find theirs. */
    private static final Map<AxisEngine, StandInGateway> GATEWAYS = new ConcurrentHashMap<AxisEngine, StandInGateway>();

    final String username;
    final String password;
    final BigDecimal volumeTariff;
    private final Map<String, float[]> terminals = new HashMap<String, float[]>();
    private final SimpleAxisServer server;
    private final AxisServer engine;
    private final Thread thread;
    private final int port;
    private final AtomicLong ids = new AtomicLong();
    private volatile Billing billing = UNPAID;
    private volatile Notifications notifications;

    /** Sent requests: request id -> destinations, one map per port kind. */
    final Map<String, EndUserIdentifier[]> smsRequests = new ConcurrentHashMap<String, EndUserIdentifier[]>();
    final Map<String, EndUserIdentifier[]> messageRequests = new ConcurrentHashMap<String, EndUserIdentifier[]>();
    final Map<String, List<Part>> sentParts = new ConcurrentHashMap<String, List<Part>>();
    /** Incoming messages kept for polling, by registration id (guarded by the map). */
    private final Map<String, List<SmsType>> receivedSms = new HashMap<String, List<SmsType>>();
    private final Map<String, List<MessageRef>> receivedMessages = new HashMap<String, List<MessageRef>>();
    /** Content of the incoming multimedia messages, by message ref id. */
    final Map<String, List<Part>> messageContents = new ConcurrentHashMap<String, List<Part>>();
    /** Reservations by id (kept only when the billing pays). */
    final Map<String, ChargingPorts.Reservation> reservations = new ConcurrentHashMap<String, ChargingPorts.Reservation>();

    private StandInGateway(Properties settings) throws Exception {
        username = settings.getProperty("username", "").trim();
        password = settings.getProperty("password", "").trim();
        volumeTariff = new BigDecimal(settings.getProperty("volume.tariff", "0").trim());
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("terminal.")) {
                String[] at = settings.getProperty(name).split(",");
                terminals.put(name.substring("terminal.".length()).trim(),
                        new float[] {Float.parseFloat(at[0].trim()), Float.parseFloat(at[1].trim())});
            }
        }
        setNotificationAddress(settings.getProperty("notification.address"));

        final ServerSocket socket = new ServerSocket(Integer.parseInt(settings.getProperty("port", "8090").trim()), 50,
                InetAddress.getByName("localhost"));
        port = socket.getLocalPort();
        engine = new AxisServer(new FileProvider(StandInGateway.class.getResourceAsStream("standin.wsdd")));
        GATEWAYS.put(engine, this);
        // SimpleAxisServer keeps its engine and thread pool in static fields: each stand-in keeps
        // its own engine and serves on its own thread, so that two stand-ins don't mix.
        server = new SimpleAxisServer() {
            public synchronized AxisServer getAxisServer() {
                return engine;
            }

            public ServerSocket getServerSocket() {
                return socket; // also after stop(), for the log line of a thread that starts late
            }
        };
        server.setDoThreads(false);
        server.setServerSocket(socket);
        thread = new Thread(server, "Stand-in gateway on port " + port);
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a stand-in with the given settings (port 0: a free port). */
    public static StandInGateway start(Properties settings) throws Exception {
        return new StandInGateway(settings);
    }

    static StandInGateway of(MessageContext msgContext) {
        return GATEWAYS.get(msgContext.getAxisEngine());
    }

    static StandInGateway current() {
        return of(MessageContext.getCurrentContext());
    }

    public String getServerURL() {
        return "http://localhost:" + port + "/axis/services/";
    }

    /** Stops answering; returns when the serving thread has ended (or after 10 s). */
    public void stop() {
        server.stop();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        GATEWAYS.remove(engine);
    }

    public void setBilling(Billing billing) {
        this.billing = billing != null ? billing : UNPAID;
    }

    Billing billing() {
        return billing;
    }

    /** Where incoming messages are pushed (the port name is appended); null or empty: no pushes. */
    public void setNotificationAddress(String address) {
        String a = address != null ? address.trim() : "";
        notifications = a.length() == 0 ? null : new Notifications(a.endsWith("/") ? a : a + "/");
    }

    // incoming messages

    public void receiveSms(String registrationId, String sender, String text) {
        EndUserIdentifier from = address(sender);
        synchronized (receivedSms) {
            inbox(receivedSms, registrationId).add(new SmsType(text, from));
        }
        Notifications n = notifications;
        if (n != null) {
            n.smsReceived(registrationId, from, text);
        }
    }

    public void receiveMms(String registrationId, String sender, String subject, File[] parts) throws IOException {
        List<Part> content = new ArrayList<Part>();
        for (File file : parts) {
            content.add(new Part(contentType(file.getName()), file.getName(), Files.readAllBytes(file.toPath())));
        }
        MessageRef ref = new MessageRef(nextId("in-"), registrationId, address(sender), subject, MessagePriority.Normal, "");
        messageContents.put(ref.getMessageRefIdentifier(), content);
        synchronized (receivedMessages) {
            inbox(receivedMessages, registrationId).add(ref);
        }
        Notifications n = notifications;
        if (n != null) {
            n.messageReceived(registrationId, ref);
        }
    }

    public void receiveLongSmsSegment(String registrationId, String sender, String text, int sarMsgRefNum,
            int sarTotalSegments, int sarSegmentSeqNum) {
        synchronized (receivedSms) {
            inbox(receivedSms, registrationId).add(new SmsType(text, address(sender)));
        }
        Notifications n = notifications;
        if (n != null) {
            n.longSmsReceived(registrationId, sender, text, sarMsgRefNum, sarTotalSegments, sarSegmentSeqNum);
        }
    }

    /** The parts that came with a sent multimedia or binary message (empty for an unknown id). */
    public List<Part> getSentParts(String requestIdentifier) {
        List<Part> parts = sentParts.get(requestIdentifier);
        return parts != null ? parts : new ArrayList<Part>();
    }

    SmsType[] takeReceivedSms(String registrationId) {
        synchronized (receivedSms) {
            List<SmsType> sms = receivedSms.remove(registrationId);
            return sms != null ? sms.toArray(new SmsType[sms.size()]) : new SmsType[0];
        }
    }

    MessageRef[] takeReceivedMessages(String registrationId) {
        synchronized (receivedMessages) {
            List<MessageRef> refs = receivedMessages.remove(registrationId);
            return refs != null ? refs.toArray(new MessageRef[refs.size()]) : new MessageRef[0];
        }
    }

    private static <T> List<T> inbox(Map<String, List<T>> map, String registrationId) {
        List<T> list = map.get(registrationId);
        if (list == null) {
            map.put(registrationId, list = new ArrayList<T>());
        }
        return list;
    }

    // helpers of the ports

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** The location of a known terminal as {longitude, latitude}, or null. */
    float[] location(EndUserIdentifier endUser) {
        return terminals.get(ParlayXConverter.fromEndUserIdentifier(endUser));
    }

    boolean isKnownTerminal(EndUserIdentifier endUser) {
        return location(endUser) != null;
    }

    BigDecimal price(long volume) {
        return volumeTariff.multiply(BigDecimal.valueOf(volume));
    }

    static EndUserIdentifier address(String number) {
        try {
            return ParlayXConverter.toEndUserIdentifier(number);
        } catch (URI.MalformedURIException e) {
            throw new IllegalArgumentException("Not an address: " + number);
        }
    }

    static String contentType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }

    // command line

    /** Runs the stand-in: args[0] is the settings file; reads commands from standard input until EOF or "quit". */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream(args.length > 0 ? args[0] : DEFAULT_SETTINGS);
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        StandInGateway gateway = start(settings);
        System.out.println("Stand-in gateway (for runs and tests) answering at " + gateway.getServerURL());
        System.out.println(USAGE);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = reader.readLine()) != null && !line.trim().equals("quit")) {
                if (line.trim().length() > 0) {
                    System.out.println(gateway.command(line.trim()));
                }
            }
        } finally {
            gateway.stop();
        }
    }

    /** Carries out one command line and returns what to print. */
    String command(String line) {
        String name = line.split("\\s+")[0];
        try {
            if (name.equals("sms")) {
                String[] w = line.split("\\s+", 4);
                if (w.length == 4) {
                    receiveSms(w[1], w[2], w[3]);
                    return "SMS received for " + w[1];
                }
            } else if (name.equals("mms")) {
                String[] w = line.split("\\s+");
                if (w.length >= 5) {
                    File[] files = new File[w.length - 4];
                    for (int i = 0; i < files.length; i++) {
                        files[i] = new File(w[i + 4]);
                    }
                    receiveMms(w[1], w[2], w[3], files);
                    return "MMS received for " + w[1];
                }
            } else if (name.equals("long")) {
                String[] w = line.split("\\s+", 7);
                if (w.length == 7) {
                    receiveLongSmsSegment(w[1], w[2], w[6], Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]));
                    return "Long SMS segment received for " + w[1];
                }
            }
        } catch (NumberFormatException e) {
            // falls through to the usage
        } catch (IOException e) {
            return "Can't read a file: " + e.getMessage();
        }
        return USAGE;
    }
}
