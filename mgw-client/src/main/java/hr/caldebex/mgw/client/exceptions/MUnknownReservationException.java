/*
 * Wraps an unknown reservation detail from payment as GatewayException.
 */
package hr.caldebex.mgw.client.exceptions;

import hr.caldebex.mgw.client.GatewayException;

public class MUnknownReservationException extends GatewayException {

	public MUnknownReservationException(String msg, Throwable th) {
		super(msg, th);
	}
	
}
