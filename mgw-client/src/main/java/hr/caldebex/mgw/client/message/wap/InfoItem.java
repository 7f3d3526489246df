/*
 * Holds one required class/value text pair, immutable once built, with equality and hashing over
 * both strings together.
 */
package hr.caldebex.mgw.client.message.wap;

import java.io.Serializable;

public class InfoItem implements Serializable {

	/**
	 * Class of the item
	 */
	private final String valueClass;

	/**
	 * Item text content
	 */
	private final String value;

	public InfoItem(String valueClass, String value) {
		// Whitespace-only input is rejected by the trim check, so "  " fails, but an accepted
		// string is stored with its original padding.
		if ((valueClass == null) || (valueClass.trim().length() == 0)) {
			throw new IllegalArgumentException("ValueClass must be set but is null or empty");
		}
		if ((value == null) || (value.trim().length() == 0)) {
			throw new IllegalArgumentException("Value must be set but is null or empty");
		}
		this.valueClass = valueClass;
		this.value = value;
	}

	public String getValueClass() {
		return this.valueClass;
	}

	public String getValue() {
		return this.value;
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ((obj == null) || (!(obj instanceof InfoItem))) return false;
		return (this.valueClass.equals(((InfoItem)obj).valueClass)) &&
			   (this.value.equals(((InfoItem)obj).value));
	}

	public int hashCode() {
		// Weights the class hash by 29 so that swapping class and value gives a different sum:
		// 29*a+b versus 29*b+a.
		return (29 * this.valueClass.hashCode()) + this.value.hashCode();
	}

	public String toString() {
		return "InfoItem {Class: " + this.valueClass + ", Value: " + this.value + "}";
	}
}
