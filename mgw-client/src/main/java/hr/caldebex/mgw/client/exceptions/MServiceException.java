/*
 * Wraps a service fault detail from any service as GatewayException.
 */
package hr.caldebex.mgw.client.exceptions;

import hr.caldebex.mgw.client.GatewayException;

public class MServiceException extends GatewayException {

	public MServiceException(String msg, Throwable th) {
		super(msg, th);
	}
	
}
