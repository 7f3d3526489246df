/*
 * Asks a remote Parlay X terminal location service where an end user's terminal is, on behalf of a
 * requester, and returns the answer as a Location. getLocation checks its inputs and converts them
 * with ParlayXConverter. It then builds a stub for the route, calls the remote operation and
 * converts the returned LocationInfo back. Remote faults are mapped to this client's own
 * exceptions, and errors from building the stub or identifiers become RuntimeException. The
 * address, handler and timeout fields are read on every call, so setter changes apply from the
 * next getLocation.
 */
package hr.caldebex.mgw.client.location;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.ParlayXConverter;
import hr.caldebex.mgw.client.UnknownEndUserAddressException;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;
import hr.caldebex.mgw.client.security.RouteCredentials;
import hr.caldebex.mgw.client.security.RouteCredentialsHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;
import org.apache.axis.types.URI;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.telvivex.www.schema.parlayx.common.v1_0.EndUserIdentifier;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationAccuracy;
import org.telvivex.www.schema.parlayx.terminal_location.v1_0.LocationInfo;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.InvalidArgumentException;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationPort;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.MobileTerminalLocationServiceLocator;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.PolicyException;
import org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.UnknownEndUserException;

/**
 * Parlay X terminal location client built on Axis. Set the port URL and the route credentials
 * handler before calling getLocation, or it throws IllegalStateException. Each call builds a new
 * port stub with that route's credentials.
 */
public class LocationManagerImpl implements LocationManager {

  private final Log log = LogFactory.getLog(LocationManagerImpl.class);

  /**
   * Null until setMobileTerminalLocationPortURL succeeds; checkDependencies rejects a call while
   * it is null.
   */
  private URL mobileTerminalLocationPortAddress;
  /**
   * Maps a routeId to the credentials put on the stub; a null result from it becomes
   * NoRouteCredentialsException.
   */
  private RouteCredentialsHandler routeCredentialsHandler;
  /**
   * Stub timeout in milliseconds, applied to every port created. The default 30000 is 30 seconds.
   */
  private int timeout = 30000;

  /**
   * Checks configuration, then arguments, before any remote work. routeId is not validated here;
   * it only selects credentials, and a route without credentials raises
   * NoRouteCredentialsException.
   */
  public Location getLocation(String routeId, String requesterAddress, String endUserAddress, Accuracy accuracy)
    throws UnknownEndUserAddressException, GatewayException, NoRouteCredentialsException, RemoteException {

    // Configuration is checked before arguments, so a manager that is not set up reports
    // IllegalStateException even when the arguments are also bad.
    checkDependencies();
    validateAddress("requesterAddress", requesterAddress);
    validateAddress("endUserAddress", endUserAddress);
    if (accuracy == null) {
      throw new IllegalArgumentException("accuracy cannot be null");
    }

    try {
      // Conversion happens before the stub is built, so address and accuracy are turned into
      // Parlay X types before any credentials are looked up.
      EndUserIdentifier requester = ParlayXConverter.toEndUserIdentifier(requesterAddress);
      EndUserIdentifier endUser = ParlayXConverter.toEndUserIdentifier(endUserAddress);
      LocationAccuracy locationAccuracy = ParlayXConverter.toParlayXLocationAccuracy(accuracy);

      // NoRouteCredentialsException from here is not caught below and reaches the caller
      // unchanged, as does a RemoteException from the remote call.
      MobileTerminalLocationPort mobileTerminalLocationPort = createMobileTerminalLocationPort(routeId);

      log.info(new StringBuffer().append("Calling remote 'getLocation' operation at MobileTerminalLocationPort: ").
        append("requesterAddress=").append(requesterAddress).
        append(" endUserAddress=").append(endUserAddress).
        append(" accuracy=").append(accuracy).toString());

      // The remote operation takes the end user first and the requester second, the reverse of
      // this method's parameters.
      LocationInfo locationInfo = mobileTerminalLocationPort.getLocation(endUser, requester, locationAccuracy);

      // Both the log line and the return use the converted Location, not the raw LocationInfo.
      Location location = convertToLocation(locationInfo);
      log.info(new StringBuffer().append("Returned location: ").append(location).toString());
      return location;
    }
    catch (ServiceException e) {
      // Failure to build the port from the locator is rethrown unchecked, so it is not among the
      // exceptions callers must handle.
      throw new RuntimeException(e);
    }
    catch (URI.MalformedURIException e) {
      // Malformed URI errors are also rethrown unchecked rather than surfaced as a gateway fault.
      throw new RuntimeException(e);
    }
    catch (UnknownEndUserException e) {
      // Only the fault's detail object is passed on; the fault code is not kept for this case.
      throw new UnknownEndUserAddressException(e.getUnknownEndUserException());
    }
    catch (InvalidArgumentException e) {
      // The second argument is the local part of the fault code's qualified name, so callers see
      // the code without its namespace.
      throw new GatewayException(e.getInvalidArgumentException(), e.getFaultCode().getLocalPart());
    }
    catch (PolicyException e) {
      throw new GatewayException(e.getPolicyException(), e.getFaultCode().getLocalPart());
    }
    catch (org.telvivex.www.wsdl.parlayx.terminal_location.v1_0.service.ServiceException e) {
      throw new GatewayException(e.getServiceException(), e.getFaultCode().getLocalPart());
    }
  }

  /**
   * The handler is checked first, so when neither is set the message names the handler.
   */
  private void checkDependencies() {
    if (routeCredentialsHandler == null) {
      throw new IllegalStateException("RouteCredentialsHandler has to be set");
    }
    if (mobileTerminalLocationPortAddress == null) {
      throw new IllegalStateException("MobileTerminalLocationPortURL has to be set");
    }
  }

  /**
   * A whitespace-only address counts as empty.
   */
  private void validateAddress(String arg, String address) {
    // For example, "   " trims to "" and is rejected the same way as null.
    if (address == null || address.trim().equals("")) {
      throw new IllegalArgumentException(arg + " cannot be null or empty");
    }
  }

  /**
   * Credentials are looked up first, so a route without credentials fails before any locator is
   * created. The Stub cast sets username, password and timeout.
   */
  private MobileTerminalLocationPort createMobileTerminalLocationPort(String routeId) 
    throws ServiceException, NoRouteCredentialsException {

    RouteCredentials credentials = getRouteCredentials(routeId);

    final MobileTerminalLocationServiceLocator locator = new MobileTerminalLocationServiceLocator();
    // The port is bound to the configured address; the locator itself holds no route data.
    final MobileTerminalLocationPort port = locator.getMobileTerminalLocationPort(mobileTerminalLocationPortAddress);

    ((Stub)port).setUsername(credentials.getUsername());
    ((Stub)port).setPassword(credentials.getPassword());
    ((Stub)port).setTimeout(timeout);

    return port;
  }

  private RouteCredentials getRouteCredentials(String routeId) throws NoRouteCredentialsException {
    RouteCredentials credentials = routeCredentialsHandler.getCredentials(routeId);
    if (credentials == null) {
      // The message includes the routeId, which may be null since getLocation does not check it.
      throw new NoRouteCredentialsException("no security credentials found for route ID: " + routeId);
    }
    return credentials;
  }

  private Location convertToLocation(LocationInfo info) {
    Accuracy accuracy =  ParlayXConverter.fromParlayXLocationAccuracy(info.getAccuracy());
    // The Location constructor takes longitude before latitude, and the timestamp is taken from
    // the LocationInfo date with getTime().
    return new Location(info.getLongitude(), info.getLatitude(), accuracy,
      info.getDateTime().getTime());
  }

  /**
   * An invalid URL throws here and leaves the previous address in place.
   */
  public void setMobileTerminalLocationPortURL(String mobileTerminalLocationPortURL) throws MalformedURLException {
    this.mobileTerminalLocationPortAddress = new URL(mobileTerminalLocationPortURL);
  }

  /**
   * The field is null until the setter has run, so this getter needs the URL to be set first.
   */
  public String getMobileTerminalLocationPortURL() {
    return mobileTerminalLocationPortAddress.toString();
  }

  /**
   * No null check here; a null handler is only caught by checkDependencies on the next
   * getLocation.
   */
  public void setRouteCredentialsHandler(RouteCredentialsHandler routeCredentialsHandler) {
    this.routeCredentialsHandler = routeCredentialsHandler;
  }

  public RouteCredentialsHandler getRouteCredentialsHandler() {
    return routeCredentialsHandler;
  }

  public int getTimeout() {
    return timeout;
  }

  /**
   * The value is stored as given and is only applied to ports built by later getLocation calls.
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }
}
