package hr.caldebex.mgw.client.location;

import hr.caldebex.mgw.client.GatewayException;
import hr.caldebex.mgw.client.common.AbstractManager2;

/**
 * Defines a location manager interface. Specifies method to query location of the terminal. 
 * 
 */
public abstract class LocationManager2 extends AbstractManager2 {

	/**
	 * Appended as-is to the server URL to form the terminal location endpoint.
	 */
	static final String MOBILE_TERMINAL_LOCATION_PORT = "MobileTerminalLocationPort";

	/**
	 * 
	 * Returns location information of the terminal with given user identifier.
	 *
	 * @param user User identifier
	 * @param requester Requester identifier, may be null
	 * @param accuracy Accuracy of location information
	 * @return location information if location succeeds
	 * @throws GatewayException in case of business (logical) problems
	 */
	public abstract Location getLocation(String user, String requester, Accuracy accuracy) throws GatewayException;
	public abstract Location getLocation(String user, String requester, Accuracy accuracy, String username, String password) throws GatewayException;
	
	/**
	 * Only null is rejected; an empty string passes.
	 */
	protected void validateUser(String user) {
		if (user == null) {
			throw new IllegalArgumentException("User must be specified but is null.");
		}
	}
	
	/**
	 * Rejected here before any remote call.
	 */
	protected void validateAccuracy(Accuracy accuracy) {
		if (accuracy == null) {
			throw new IllegalArgumentException("Accuracy must be specified but is null.");
		}
	}

}
