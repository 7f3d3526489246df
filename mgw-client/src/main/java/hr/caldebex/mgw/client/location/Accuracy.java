/*
 * Fixed set of three location accuracy levels, each a shared instance stored in a lookup table
 * under its text value. fromValue and fromString map the text back to that instance, and
 * readResolve does the same after deserialization, so comparing by identity keeps working.
 */
package hr.caldebex.mgw.client.location;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class Accuracy implements Serializable {

	public static final String _Low = "Low";
	public static final String _Medium = "Medium";
	public static final String _High = "High";
	public static final Accuracy LOW = new Accuracy(_Low);
	public static final Accuracy MEDIUM = new Accuracy(_Medium);
	public static final Accuracy HIGH = new Accuracy(_High);
	private static HashMap _table_ = new HashMap();
	private final String value;

	static {
		_table_.put(_Low, LOW);
		_table_.put(_Medium, MEDIUM);
		_table_.put(_High, HIGH);
	}

	private Accuracy(String value) {
		this.value = value;
	}
	
	public static final Accuracy fromValue(String value) {
		// The lookup is exact and case sensitive, so "low" or null finds nothing and throws.
		Accuracy enumeration = (Accuracy) _table_.get(value);
		if (enumeration == null) {
			throw new IllegalArgumentException("Accuracy unknown value: " + value);
		}
		return enumeration;
	}

	public static final Accuracy fromString(String value) {
		return fromValue(value);
	}

	public String getValue() {
		return value;
	}

	/**
	 * The output is prefixed, so give getValue, not toString, to fromValue.
	 */
	public String toString() {
		return "Accuracy: " + value;
	}

	// Replaces a deserialized instance with the matching shared constant
	@SuppressWarnings("unused")
	Object readResolve() throws ObjectStreamException {
		return fromString(value);
	}

}
