/*
 * Fixed set of delivery states, each a single shared instance keyed by its string value in a
 * static table. fromValue and its alias fromString return the shared instance, or throw
 * IllegalArgumentException for any other string, including null.
 */
package hr.caldebex.mgw.client.message;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class Status implements Serializable {

	private final String value;

	private static final String _Delivered = "Delivered";
	private static final String _DeliveryUncertain = "DeliveryUncertain";
	private static final String _DeliveryImpossible = "DeliveryImpossible";
	private static final String _MessageWaiting = "MessageWaiting";

	public static final Status DELIVERED = new Status(_Delivered);
	public static final Status DELIVERY_UNCERTAIN = new Status(
			_DeliveryUncertain);
	public static final Status DELIVERY_IMPOSSIBLE = new Status(
			_DeliveryImpossible);
	public static final Status MESSAGE_WAITING = new Status(_MessageWaiting);

	private static HashMap _table_ = new HashMap();
	static {
		_table_.put(_Delivered, DELIVERED);
		_table_.put(_DeliveryUncertain, DELIVERY_UNCERTAIN);
		_table_.put(_DeliveryImpossible, DELIVERY_IMPOSSIBLE);
		_table_.put(_MessageWaiting, MESSAGE_WAITING);
	}

	/**
	 * The constructor is protected rather than private, so subclasses can create instances that
	 * are not in the lookup table.
	 */
	protected Status(String value) {
		this.value = value;
	}

	public static Status fromValue(String value) {
		Status status = (Status) _table_.get(value);

		if (status == null) {
			throw new IllegalArgumentException("Status unknown value: " + value);
		}

		return status;
	}

	public static final Status fromString(String value) {
		return Status.fromValue(value);
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return "Status: " + value;
	}

	/**
	 * Swaps a deserialized object for the shared constant with the same value, so == keeps
	 * working; an unknown value fails with IllegalArgumentException.
	 */
	Object readResolve() throws ObjectStreamException {
		return Status.fromString(this.value);
	}
}
