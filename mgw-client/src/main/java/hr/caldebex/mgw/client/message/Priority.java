/*
 * Fixed set of message priorities, each a single shared instance looked up by its string value
 * through a static table. fromString is an alias of fromValue, and any unknown or null value
 * throws IllegalArgumentException. readResolve maps a deserialized copy back to the matching
 * shared instance, so identity comparisons keep working.
 */
package hr.caldebex.mgw.client.message;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

public class Priority implements Serializable {

	private final String value;

	public static final String _Default = "Default";
	public static final String _Low = "Low";
	public static final String _Normal = "Normal";
	public static final String _High = "High";

	public static final Priority DEFAULT = new Priority(_Default);
	public static final Priority LOW = new Priority(_Low);
	public static final Priority NORMAL = new Priority(_Normal);
	public static final Priority HIGH = new Priority(_High);

	private static HashMap _table_ = new HashMap();
	static {
		_table_.put(_Default, DEFAULT);
		_table_.put(_Low, LOW);
		_table_.put(_Normal, NORMAL);
		_table_.put(_High, HIGH);
	}

	private Priority(String value) {
		this.value = value;
	}

	public static final Priority fromValue(String value) {
		Priority priority = (Priority) _table_.get(value);
		
		if (priority == null) {
			throw new IllegalArgumentException(
				"Priority unknown value: " + value );
		}

		return priority;
	}

	public static final Priority fromString(String value) {
		return fromValue(value);
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return "Priority: " + this.value;
	}
	
	Object readResolve() throws ObjectStreamException {
		return fromString(value);
	}

}
