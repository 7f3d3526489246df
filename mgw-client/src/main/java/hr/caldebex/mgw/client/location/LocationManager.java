package hr.caldebex.mgw.client.location;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.UnknownEndUserAddressException;
import hr.caldebex.mgw.client.security.NoRouteCredentialsException;

import java.rmi.RemoteException;

/**
 * Defines a location manager interface. Specifies method to query location of the terminal. 
 * 
 */
public interface LocationManager {

	/**
	 * 
	 * Returns location information of the terminal with given user identifier.
	 *
	 * @param routeId Route whose credentials the gateway is called with
	 * @param requesterAddress Address of the requester
	 * @param endUserAddress Address of the terminal to locate
	 * @param accuracy Accuracy of location information
	 * @return location information if location succeeds
	 */
	Location getLocation(String routeId, String requesterAddress, String endUserAddress, Accuracy accuracy) throws UnknownEndUserAddressException,
			GatewayException, NoRouteCredentialsException, RemoteException;

}
