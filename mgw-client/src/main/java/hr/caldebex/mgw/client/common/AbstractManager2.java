/*
 * Base class that holds the connection settings shared by gateway managers: server URL,
 * credentials, read timeout, and whether listener callbacks run on a new thread. Setting the
 * server URL makes it end with a slash and then calls the subclass's initPortsURLs, so the port
 * URLs are recomputed on every URL change. initializeAxis sets global Axis HTTP pool properties
 * and the preemptive-authentication system property, then runs the subclass's initAxisServices.
 * Subclasses copy the timeout and credentials onto each Axis stub through the apply helpers, and
 * use the validators and optional() to check or fill request arguments.
 */
package hr.caldebex.mgw.client.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.AxisProperties;
import org.apache.axis.client.Stub;

public abstract class AbstractManager2 {

    /**
     * 30000 ms, i.e. 30 seconds, applied to stubs until setTimeout changes it.
     */
    private static final int DEFAULT_TIMEOUT = 30000;

    /**
     * Listeners run on their own thread unless this is turned off.
     */
    private static final boolean DEFAULT_THREADED_LISTENER = true;

    /**
     * Substituted by optional() for null strings, so an argument is sent as an empty value rather
     * than null.
     */
    private static final String OPTIONAL_STRING_VALUE = "";

    /**
     * Makes commons-httpclient send credentials preemptively.
     */
    private static final String COMMONS_HTTPCLIENT_AUTHENTICATION_PREEMPTIVE_KEY = "httpclient.authentication.preemptive";
    private static final String COMMONS_HTTPCLIENT_AUTHENTICATION_PREEMPTIVE_VALUE = "true";


    /**
     * Protected so subclasses can read these settings directly when building stubs and URLs.
     */
    protected int timeout = DEFAULT_TIMEOUT;

    protected boolean threadedListener = DEFAULT_THREADED_LISTENER;

    protected String serverURL;

    protected String username;

    protected String password;

    /**
     * Synchronized, since notifications look listeners up on servlet threads while others register.
     */
    protected Map listeners = Collections.synchronizedMap(new HashMap());

    /**
     * Credentials are parameters rather than the fields, so a caller can apply either the stored
     * username and password or others supplied per call.
     */
    protected void applyCredentialsToStub(String username, String password, Stub stub) {
        stub.setUsername(username);
        stub.setPassword(password);
    }

    /**
     * Copies the current value into the stub, so a later setTimeout only affects stubs configured
     * after it.
     */
    protected void applyTimeoutToStub(Stub stub) {
        stub.setTimeout(timeout);
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Sets timeout value for reading response from the service in milliseconds.
     *
     * @param timeout if 0 then never timeout
     */
    public void setTimeout(int timeout) {
        // No range check: any int is stored, including negative values.
        this.timeout = timeout;
    }

    public boolean isThreadedListener() {
        return threadedListener;
    }

    public void setThreadedListener(boolean threadedListener) {
        this.threadedListener = threadedListener;
    }

    public String getServerURL() {
        return serverURL;
    }

    public void setServerURL(String serverURL) {

        if ((serverURL == null) || (serverURL.trim().length() == 0)) {
            throw new IllegalArgumentException("ServerURL can't be null or empty.");
        }

        if (!serverURL.endsWith("/")) {
            serverURL = serverURL.concat("/");
        }

        this.serverURL = serverURL;

        // Runs after the assignment so the subclass reads the new, slash-terminated URL.
        this.initPortsURLs();

    }

    protected abstract void initPortsURLs();

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        // Only null is rejected; an empty password is stored.
        if (password == null) {
            throw new IllegalArgumentException("Password must be set but is null.");
        }
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        // Only null is rejected; an empty username is stored.
        if (username == null) {
            throw new IllegalArgumentException("Username must be set but is null.");
        }
        this.username = username;
    }

    /**
     * With threading on, each call starts a new thread and returns at once, so exceptions thrown
     * by the runnable never reach the caller. With it off, the runnable runs on the calling thread
     * and its exceptions propagate.
     */
    protected void runListener(Runnable runnable) {

        if (isThreadedListener()) {

            (new Thread(runnable)).start();

        } else {

            runnable.run();

        }

    }

    protected void validateOriginatorAddresses(String originatorAddress) {
        // No trim here, unlike the destination check, so a whitespace-only originator passes.
        if ((originatorAddress == null) || (originatorAddress.length() == 0)) {
            throw new IllegalArgumentException(
                            "Originator Address must be set but is null or empty.");
        }
    }

    protected void validateDestinationAddresses(String[] destinationAddresses) {
        // A null or empty array is rejected, and so is any null or blank element; the first bad
        // element throws.
        if ((destinationAddresses == null) || (destinationAddresses.length == 0)) {
            throw new IllegalArgumentException(
                            "Destination Addresses must be set and have at least one value but are null or empty.");
        }
        for (int i = 0; i < destinationAddresses.length; i++) {
            if ((destinationAddresses[i] == null)
                            || (destinationAddresses[i].trim().length() == 0)) {
                throw new IllegalArgumentException(
                                "Destination Address must be set but is null or empty.");
            }
        }
    }

    protected void validateCredentials(String username, String password) {
        // Checks parameters, not the fields, so per-call credentials can be validated; empty
        // strings pass.
        if (username == null) {
            throw new IllegalArgumentException("Username must be set but is null.");
        }
        if (password == null) {
            throw new IllegalArgumentException("Password must be set but is null.");
        }
    }

    protected String optional(String string) {
        // Null becomes an empty string; any other value, including whitespace, is returned
        // unchanged.
        return string != null ? string : OPTIONAL_STRING_VALUE;
    }

    protected void initializeAxis() {

        // Properties are set before the subclass's initAxisServices runs, so any HTTP client it
        // builds can read them.
        configureAxisProperties();

        initAxisServices();

    }

    /**
     * JVM-wide settings: AxisProperties and System properties are global, so they affect every
     * Axis client in the process, not only this manager.
     */
    protected void configureAxisProperties() {

        // connection pool and timeout settings of the Axis HTTP client
        AxisProperties.setProperty("axis.http.client.maximum.total.connections", "10");
        // The per-host limit equals the total limit of 10, so a single host can take the whole
        // pool.
        AxisProperties.setProperty("axis.http.client.maximum.connections.per.host", "10");
        // These zero values are separate from the per-stub read timeout, which is set through
        // applyTimeoutToStub.
        AxisProperties.setProperty("axis.http.client.connection.pool.timeout", "0");
        AxisProperties.setProperty("axis.http.client.connection.default.connection.timeout", "0");
        AxisProperties.setProperty("axis.http.client.connection.default.so.timeout", "0");
        
        // Because it is a system property, the setting applies to every commons-httpclient use in
        // the JVM.
        System.setProperty(COMMONS_HTTPCLIENT_AUTHENTICATION_PREEMPTIVE_KEY,
        		COMMONS_HTTPCLIENT_AUTHENTICATION_PREEMPTIVE_VALUE);

    }

    /**
     * Initializes Apache Axis services.
     */
    protected abstract void initAxisServices();

}
