package hr.caldebex.mgw.client.location;

import java.io.Serializable;
import java.util.Date;

/**
 * Class that contains location information in the form of GPS coordinates. By definition
 * longitude and latitude are given as decimal fraction. For example, longitude value 1.5646 is
 * longitude value for East 1°33'52.56". Longitude and latitude properties can contain negative
 * values (For example for West 1°33'52.56" longitude value will be -1.5646).
 */
public class Location implements Serializable {

	private final float longitude;
	private final float latitude;
	private final Accuracy accuracy;
	private final Date time;
	private final String toString;

	/**
	 * Location information.
	 *
	 * @param longitude
	 *            GPS longitude coordinate of monitored terminal in the form of decimal fraction
	 *            (negative values means West)
	 * @param latitude
	 *            GPS latitude coordinate of monitored terminal
	 * @param accuracy
	 *            Accuracy of the location information (not null)
	 * @param time
	 *            Date when last position of the monitored terminal was measured (not null)
	 */
	public Location(float longitude, float latitude, Accuracy accuracy, Date time) {
		// Both are dereferenced by equals and hashCode, so null is refused up front.
		if (accuracy == null | time == null) {
			throw new IllegalArgumentException("accuracy and time cannot be null");
		}
		this.longitude = longitude;
		this.latitude = latitude;
		this.accuracy = accuracy;
		this.time = time;
		// Built once, since every field is final and set above.
		this.toString = "Location {Longitude: " + longitude + ", Latitude: " + latitude + ", " + accuracy + ", Time: " + time + "}";
	}

	public float getLongitude() {
		return longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public Accuracy getAccuracy() {
		return accuracy;
	}

	public Date getTime() {
		return time;
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Location)) {
			return false;
		}
		Location other = (Location) object;
		// Compared with ==, so 0.0f and -0.0f count as equal here.
		if (latitude != other.latitude) {
			return false;
		}
		if (longitude != other.longitude) {
			return false;
		}
		// Accuracy does not override equals, so this is an identity check; its readResolve keeps
		// deserialized values identical to the constants.
		if (!accuracy.equals(other.accuracy)) {
			return false;
		}
		if (!time.equals(other.time)) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Zero maps to 0 instead of its bits so that -0.0f, whose bits differ from 0.0f, hashes
		// the same, consistent with equals.
		int result = (longitude != 0 ? Float.floatToIntBits(longitude) : 0);
		result = 29 * result + (latitude != 0 ? Float.floatToIntBits(latitude) : 0);
		result = 29 * result + accuracy.hashCode();
		result = 29 * result + time.hashCode();
		return result;
	}

	public String toString() {
		return toString;
	}

}
