/*
 * Checked exception for a message identifier that is not known, built from a message, a cause, or
 * both.
 */
package hr.caldebex.mgw.client.message;

public class UnknownMessageIdentifierException extends Exception {

	public UnknownMessageIdentifierException(Throwable cause) {
		super(cause);
	}

	public UnknownMessageIdentifierException(String message) {
		super(message);
	}

	public UnknownMessageIdentifierException(String message, Throwable cause) {
		super(message, cause);
	}

}
