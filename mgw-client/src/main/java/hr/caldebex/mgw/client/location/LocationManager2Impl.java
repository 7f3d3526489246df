/*
 * Client for the terminal location web service that turns an Axis port call into a Location. Each
 * getLocation call first checks the port URL, credentials, user and accuracy. It then gets a port
 * from the locator with the given credentials and timeout, and converts the arguments and result
 * through ParlayXConverter. Axis faults become GatewayException subtypes. The port URL is the
 * server URL with the port name appended, and initAxisServices must have created the locator
 * before any call.
 */
package hr.caldebex.mgw.client.location;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.exceptions.AxisFaultUtility;
import hr.caldebex.mgw.client.exceptions.MRemoteException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;
import org.apache.axis.types.URI;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationPort;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationService;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationServiceLocator;

public class LocationManager2Impl extends LocationManager2 {

	private static final Log log = LogFactory.getLog(LocationManager2Impl.class);

	/**
	 * Stays null until initPortsURLs runs, and validatePortsURLs refuses calls while it is null.
	 */
	private URL mobileTerminalLocationPortURL;
	private MobileTerminalLocationService mobileTerminalLocationService;

	/**
	 * Constructor without parameters. Setters (ServerURL, Username, Password) must be
	 * called before the manager is used.
	 */
	public LocationManager2Impl() {
		super();
		initializeAxis();
	}

	/**
	 * Constructor with parameter for service URL.
	 * 
	 * @param serverURL
	 *            Server URL
	 */
	public LocationManager2Impl(String serverURL) {
		setServerURL(serverURL);
		initializeAxis();
	}

	/**
	 * Constructor with parameters for service URL and application access credentials.
	 * 
	 * @param serverURL
	 *            Server URL
	 * @param username
	 *            User name
	 * @param password
	 *            Password
	 */
	public LocationManager2Impl(String serverURL, String username, String password) {
		super();
		// Credentials are checked before they are stored, so a bad pair fails at construction
		// rather than on the first call.
		validateCredentials(username, password);
		this.setUsername(username);
		this.setPassword(password);
		setServerURL(serverURL);
		initializeAxis();
	}

	public Location getLocation(String user, String requester, Accuracy accuracy) throws GatewayException {
		// Uses the credentials stored on the manager, so the per-call credential check applies to
		// them as well.
		return getLocation(user, requester, accuracy, this.username, this.password);
	}

	public Location getLocation(String user, String requester, Accuracy accuracy, String username, String password) throws GatewayException {
		// The checks run before the port is built, so a bad argument never reaches the network.
		validatePortsURLs();
		validateCredentials(username, password);
		validateUser(user);
		validateAccuracy(accuracy);
		try {
			logDebugGetLocation(user, requester, accuracy, username, password);
			return ParlayXConverter.fromParlayXLocationInfo(
					getMobileTerminalLocationPort(username, password).getLocation(
							ParlayXConverter.toEndUserIdentifier(user),
							ParlayXConverter.toEndUserIdentifier(requester), 
							ParlayXConverter.toParlayXLocationAccuracy(accuracy)));
		} catch (AxisFault axisFault) {
			// AxisFault is a subclass of RemoteException, so it must be caught first or SOAP
			// faults would lose their typed mapping.
			throw AxisFaultUtility.convertAxisFaultException(axisFault);
		} catch (RemoteException remoteException) {
			throw new MRemoteException(remoteException);
		} catch (URI.MalformedURIException e) {
			// A malformed user or requester address raised while converting surfaces as an
			// unchecked exception, not as GatewayException.
			throw new RuntimeException("Malformed URI", e);
		}
	}

	private void logDebugGetLocation(String user, String requester, Accuracy accuracy, String username, String password) {
		if (log.isDebugEnabled()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("Get Location {User: ").append(user);
			buffer.append(", Requester: ").append(requester != null ? requester : "-- NOT SET --");
			buffer.append(", ").append(accuracy);
			buffer.append(", Username: ").append(username);
			// Logs only whether a password is present: a non-null password shows asterisks, and a
			// null one prints null.
			buffer.append(", Password: ").append(password != null ? "********" : null).append("}");
			log.debug(buffer.toString());
		}

	}

	private void validatePortsURLs() {
		if (mobileTerminalLocationPortURL == null) {
			throw new IllegalStateException("ServerURL must be set.");
		}
	}

	protected void initPortsURLs() {
		try {
			// Plain concatenation, so serverURL needs a trailing slash: "x/" gives
			// "x/MobileTerminalLocationPort", while "x" gives "xMobileTerminalLocationPort".
			mobileTerminalLocationPortURL = new URL(serverURL + MOBILE_TERMINAL_LOCATION_PORT);
			log.info("LocationManager2 initialized. URLs :: MobileTerminalLocationPort-> " + mobileTerminalLocationPortURL);
		} catch (MalformedURLException muE) {
			// Rethrown unchecked, naming the server URL that failed to parse.
			throw new IllegalArgumentException("Not valid ServerURL: " + serverURL);
		}
	}

	private MobileTerminalLocationPort getMobileTerminalLocationPort(String username, String password) {
		try {
			MobileTerminalLocationPort mobileTerminalLocationPort = 
				mobileTerminalLocationService.getMobileTerminalLocationPort(mobileTerminalLocationPortURL);
			// The cast relies on the locator returning an Axis Stub. Credentials and timeout are
			// applied each time the port is fetched, so each call carries its own username and
			// password.
			applyCredentialsToStub(username, password, (Stub) mobileTerminalLocationPort);
			applyTimeoutToStub((Stub) mobileTerminalLocationPort);
			return mobileTerminalLocationPort;
		} catch (ServiceException e) {
			// A locator failure is unchecked and does not reach getLocation's caller as
			// GatewayException.
			throw new RuntimeException("Can't instantiate mobile terminal location port.", e);
		}
	}

	protected void initAxisServices() {
		// If this has not run, the service field is null and getMobileTerminalLocationPort throws
		// NullPointerException.
		mobileTerminalLocationService = new MobileTerminalLocationServiceLocator();
	}

}
