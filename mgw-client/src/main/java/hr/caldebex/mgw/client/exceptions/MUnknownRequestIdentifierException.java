/*
 * Wraps an unknown request identifier detail and its source as GatewayException.
 */
package hr.caldebex.mgw.client.exceptions;

import hr.caldebex.mgw.client.GatewayException;

public class MUnknownRequestIdentifierException extends GatewayException {

	public MUnknownRequestIdentifierException(String msg, Throwable th) {
		super(msg, th);
	}
	
}
