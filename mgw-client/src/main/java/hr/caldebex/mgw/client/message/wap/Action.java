/*
 * Represents the closed set of SI action values as five shared constants. A static map from each
 * value string to its constant lets fromValue and fromString turn text back into that same
 * instance, and unknown strings are rejected.
 */
package hr.caldebex.mgw.client.message.wap;

import java.io.Serializable;
import java.util.HashMap;

public class Action implements Serializable {

	public static final String _SignalNone = "signal-none", _SignalLow = "signal-low",
					  _SignalMedium= "signal-medium", _SignalHigh = "signal-high",
					  _Delete = "delete";

	public static final Action SIGNAL_NONE = new Action(_SignalNone),
							   SIGNAL_LOW = new Action(_SignalLow),
							   SIGNAL_MEDIUM = new Action(_SignalMedium),
							   SIGNAL_HIGH = new Action(_SignalHigh),
							   DELETE = new Action(_Delete);

	/**
	 * Filled by the static block below, which runs after the constants are built. Lookups are
	 * case-sensitive, so "Delete" does not match.
	 */
	private static HashMap _table_ = new HashMap();

	private final String value;

	static {
		_table_.put(_SignalNone, SIGNAL_NONE);
		_table_.put(_SignalLow, SIGNAL_LOW);
		_table_.put(_SignalMedium, SIGNAL_MEDIUM);
		_table_.put(_SignalHigh, SIGNAL_HIGH);
		_table_.put(_Delete, DELETE);
	}

	private Action(String value) {
		this.value = value;
	}

	public static final Action fromValue(String value) {
		Action actionObj = (Action)_table_.get(value);
		if (actionObj == null)
			throw new IllegalArgumentException("Action unknown value");
		return actionObj;
	}

	public static final Action fromString(String value) {
		return fromValue(value);
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Compares by value string, so a separately obtained instance with the same value, such as a
	 * deserialized one, still counts as equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || !(obj instanceof Action)) {
			return false;
		} else {
			return this.value.equals(((Action)obj).value);
		}
	}

	public int hashCode() {
		return this.value.hashCode();
	}

	public String toString() {
		return "Action: " + this.value;
	}
}
