/*
 * Wraps a remote call failure, reusing the cause's message as its own.
 */
package hr.caldebex.mgw.client.exceptions;

import hr.caldebex.mgw.client.GatewayException;

public class MRemoteException extends GatewayException {

	public MRemoteException(Throwable th) {
		super(th.getMessage(), th);
	}
	
}
