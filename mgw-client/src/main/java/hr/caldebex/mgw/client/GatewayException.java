/*
 * Checked exception for gateway failures that can carry a fault code and fault string. The fault
 * constructors append these to the message, e.g. "msg; faultCode: X", while the cause-wrapping
 * constructors leave both null.
 */
package hr.caldebex.mgw.client;

/**
 * A generic exception class.
 */
public class GatewayException extends Exception {

	private final String faultCode;
	/**
	 * Not final because only the three-argument constructor assigns it; otherwise it stays null.
	 */
	private String faultString;

	public GatewayException(String message, String faultCode) {
		super(message + "; faultCode: " + faultCode);
		this.faultCode = faultCode;
	}

	public GatewayException(String message, String faultCode, String faultString) {
		super(message + "; faultCode: '" + faultCode + "'; faultString: '" + faultString + "'");
		this.faultCode = faultCode;
		this.faultString = faultString;
	}

	public GatewayException(String message, Throwable throwable) {
		super(message, throwable);
		this.faultCode = null;
	}

	public GatewayException(Throwable throwable) {
		super(throwable);
		this.faultCode = null;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getFaultString() {
		return faultString;
	}

}
